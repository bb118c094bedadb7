/*
 * Applies station search results to the input screen. Success replaces the activity's station list
 * with the response list and refreshes the adapter; failure only hides the progress bar, so
 * earlier results stay on screen.
 */
package com.syvezo.coach;

import android.view.View;

import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class StationSearchCallback implements ResultCallback {

    final CoachStationInputActivity activity;

    StationSearchCallback(CoachStationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        activity.progressBar.setVisibility(View.GONE);
        activity.stations.clear();
        activity.stations.addAll((List) response);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int status, String response) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
