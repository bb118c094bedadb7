/*
 * Runs the station search when message 1 arrives, which StationSearchWatcher posts once typing
 * pauses. It reads the search box and either empties the result list or asks the activity to
 * filter by the keyword.
 */
package com.syvezo.train;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class StationSearchHandler extends Handler {
    final TrainStationInputActivity activity;

    StationSearchHandler(TrainStationInputActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The keyword is lowercased before filtering. An empty box clears the shown
                // stations instead, and notifyDataSetChanged makes the list redraw.
                String keyword = activity.searchEdit.getText().toString().toLowerCase();
                if (TextUtils.isEmpty(keyword)) {
                    activity.stations.clear();
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.filterStations(keyword);
                }
                break;
            default:
                break;
        }
    }
}
