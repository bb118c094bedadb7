/*
 * Runs when a taxi call fails: it closes the progress dialog and shows an alert. It touches views,
 * so it must run on the UI thread.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;

class CallFailRunnable implements Runnable {
    CallFailRunnable(TaxiPublishActivity activity) {
		this.activity = activity;
	}

	final TaxiPublishActivity activity;

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        ToastUtils.showAlert(activity, R.string.alert_taxi_call_fail);
    }

}
