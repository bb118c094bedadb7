/*
 * Handles the response to a reverse-direction line request in BusLineDetailActivity. On success
 * the returned BusLine is appended to the activity's lines list. A label is built from its start
 * and end station names and passed in an item to the activity's quickAction together with the
 * title view, and the reversed flag is set. Failure only toasts the message and dismisses the
 * progress dialog.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class ReverseLineCallback implements ResultCallback {
	final BusLineDetailActivity activity;

	ReverseLineCallback(BusLineDetailActivity paramBusLineDetailActivity) {
		activity = paramBusLineDetailActivity;
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		activity.progressDialog.dismiss();
		BusLine busLine = (BusLine) paramObject;
		activity.lines.add(busLine);
		// Example: start "A" and end "B" give the label "A-B"; a null name appears as "null".
		String str = String.valueOf(busLine.getStartStationName()) + "-"
				+ busLine.getEndStationName();
		net.londatiga.android.a actionItem = new net.londatiga.android.a(activity, 1, 0, str);
		actionItem.a(2, 18);
		activity.quickAction.a(actionItem);
		activity.quickAction.b(activity.titleView);
		// Set only on success, so a failed request leaves the flag unchanged.
		activity.reversed = true;
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		ToastUtils.showShortToast(paramString);
		activity.progressDialog.dismiss();
	}
}
