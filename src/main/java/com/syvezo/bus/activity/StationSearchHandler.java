/*
 * Runs the delayed station search on message 1: an empty search box clears the station list and
 * refreshes the adapter, otherwise the progress bar is shown and searchStations runs with the
 * typed text.
 */
package com.syvezo.bus.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class StationSearchHandler extends Handler {

    final BusStationSearchActivity activity;

    StationSearchHandler(BusStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String text = activity.searchEdit.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    activity.stations.clear();
                    activity.resultAdapter.notifyDataSetChanged();
                } else {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // StationSearchCallback hides the progress bar again on success or failure.
                    activity.searchStations(text);
                }
                break;
        }
    }

}
