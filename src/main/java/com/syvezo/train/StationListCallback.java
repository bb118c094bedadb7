/*
 * Receives the outcome of the station list request. Either outcome closes the progress dialog, and
 * a success also stores the returned data, cast to String, in the activity's stationsText.
 */
package com.syvezo.train;

import android.app.ProgressDialog;

import com.syvezo.common.utils.ResultCallback;

class StationListCallback implements ResultCallback {
    final TrainStationInputActivity activity;
    private final ProgressDialog dialog;

    StationListCallback(TrainStationInputActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        dialog.cancel();
        activity.stationsText = (String) data;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        // On failure, stationsText keeps whatever value it had before.
        dialog.cancel();
    }
}
