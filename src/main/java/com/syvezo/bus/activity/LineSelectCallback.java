/*
 * Handles the result of loading one bus line. On success it stores the line, makes it current,
 * prepares its detail and opens the detail screen. On failure it only shows the message. Both
 * paths dismiss the activity's progress dialog.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class LineSelectCallback implements ResultCallback {
	final BusLineSearchActivity activity;

	LineSelectCallback(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int requestCode, Object resultData) {
		activity.progressDialog.dismiss();
		BusLine busLine = (BusLine) resultData;
		activity.busManager.storeLine(busLine);

		activity.busManager.setCurrentLine(busLine);
		activity.busManager.prepareLineDetail();
		Intent intent = new Intent(activity, BusLineDetailActivity.class);
		activity.startActivity(intent);
		// The result is set before finish() so the calling screen sees RESULT_OK once this one
		// closes.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	public void onFailure(int errorCode, String message) {
		ToastUtils.show(message);
		activity.progressDialog.dismiss();
	}
}
