/*
 * UI-thread step after a failed rating submission. It closes the progress dialog opened by
 * submitRate and shows a failure toast, leaving the rating buttons enabled.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;

class RateFailRunnable implements Runnable {
	final RateResultCallback callback;

	RateFailRunnable(RateResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.progressDialog.dismiss();
		ToastUtils.showToast(callback.activity, R.string.alert_taxi_rate_fail);
	}

}
