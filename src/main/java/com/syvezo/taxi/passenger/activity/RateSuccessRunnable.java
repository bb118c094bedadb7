/*
 * UI-thread step after a successful rating. It closes the progress dialog, disables all three
 * rating buttons so this screen cannot submit another rating, and shows a success toast.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;

class RateSuccessRunnable implements Runnable {
	final RateResultCallback callback;

	RateSuccessRunnable(RateResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.progressDialog.dismiss();
		callback.activity.setRateButtonsEnabled(false);
		ToastUtils.showToast(callback.activity, R.string.alert_taxi_rate_succ);
	}

}
