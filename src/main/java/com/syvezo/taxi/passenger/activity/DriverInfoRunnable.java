/*
 * Applies a fetched driver record on the UI thread: it closes the progress dialog first, then
 * passes the response to the activity's updateDriverInfo.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;

class DriverInfoRunnable implements Runnable {
    DriverInfoRunnable(DriverInfoCallback callback, DriverInfoQueryResponse response) {
		this.callback = callback;
		this.response = response;
	}

	final DriverInfoCallback callback;

	private final DriverInfoQueryResponse response;

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
        callback.activity.updateDriverInfo(response);
    }

}
