/*
 * Routes the result of a rating submission back onto the tracking activity's UI thread by choosing
 * the success or the failure runnable. Both runnables dismiss the progress dialog that submitRate
 * opened.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;

class RateResultCallback implements ResultCallback {
	final TaxiTrackActivity activity;

	RateResultCallback(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		activity.runOnUiThread(new RateSuccessRunnable(this));

	}

	@Override
	public void onFailure(int resultCode, String message) {
		activity.runOnUiThread(new RateFailRunnable(this));
	}

}
