/*
 * Closes the track screen's progress dialog, reaching it through the callback's activity, once the
 * driver lookup has failed.
 */
package com.syvezo.taxi.passenger.activity;

class DismissDialogRunnable implements Runnable {
	DismissDialogRunnable(DriverInfoCallback callback) {
		this.callback = callback;
	}

	final DriverInfoCallback callback;

    @Override
    public void run() {
        callback.activity.progressDialog.dismiss();
    }
}
