/*
 * Receives the driver info query result, stores the plate as the activity's driver label and
 * schedules the screen updates. On failure it only dismisses the progress dialog.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;

class DriverInfoCallback implements ResultCallback {
    DriverInfoCallback(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	final TaxiTrackActivity activity;

    @Override
    public void onSuccess(int operation, Object result) {
        final DriverInfoQueryResponse response = (DriverInfoQueryResponse) result;
        activity.driverLabel = response.getPlate();
        activity.runOnUiThread(new DriverInfoRunnable(this, response));
        // The activity is itself the Runnable posted here, so its run method is queued on its
        // handler once the driver info is known.
        activity.handler.post(activity);
    }

    @Override
    public void onFailure(int operation, String msg) {
        activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
