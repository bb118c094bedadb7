/*
 * Runs on the UI thread to pass a driver-state result into the tracking activity. The stored
 * Object is cast to DriverStateQueryResponse, so any other type throws ClassCastException.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.taxi.protocol.driver.DriverStateQueryResponse;

class DriverStateUpdateRunnable implements Runnable {
	final DriverStateCallback callback;
	private final Object response;
	DriverStateUpdateRunnable(DriverStateCallback callback, Object response) {
		this.callback = callback;
		this.response = response;
	}
	@Override
	public void run() {
		callback.activity.updateDriverState((DriverStateQueryResponse) response);
	}

}
