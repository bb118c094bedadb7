/*
 * Shows nearby taxi search results on the UI thread, and closes the dialog whether or not a list
 * arrived.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ProgressDialog;

import java.util.List;

class SearchResultRunnable implements Runnable {
    SearchResultRunnable(SearchCallback callback, ProgressDialog dialog, Object result) {
        this.callback = callback;
        this.dialog = dialog;
        this.result = result;
    }

    final SearchCallback callback;

    private final ProgressDialog dialog;
    private final Object result;

    @Override
    public void run() {
        dialog.dismiss();

        List results = (List) result;
        // A null result stops after closing the dialog. Otherwise the hint and the driver overlay
        // are updated, and the map refresh comes last so the map shows the new drivers.
        if (results != null) {
            callback.activity.updateNearbyHint(results);
            callback.activity.driverOverlay.showDrivers(results);
            callback.activity.mapView.refresh();
        }
    }

}
