/*
 * Ends a complaint submission started by BusComplaintEditActivity. Both outcomes dismiss the
 * activity's progress dialog. Success also finishes the activity, while failure shows the returned
 * message as a toast and leaves the activity open.
 */
package com.syvezo.bus.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class ComplaintSubmitCallback implements ResultCallback {
	final BusComplaintEditActivity activity;

	ComplaintSubmitCallback(BusComplaintEditActivity paramBusComplaintEditActivity) {
		activity = paramBusComplaintEditActivity;
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		activity.progressDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		ToastUtils.showShortToast(paramString);
		activity.progressDialog.dismiss();
	}
}
