/*
 * Receives the result of a driver-state query. On success it hands the result to
 * TaxiTrackActivity's UI thread; a failure is dropped without any action.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;

class DriverStateCallback implements ResultCallback {
	final TaxiTrackActivity activity;

	DriverStateCallback(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		activity.runOnUiThread(new DriverStateUpdateRunnable(this, result));
	}

	@Override
	public void onFailure(int resultCode, String message) {
	}

}
