/*
 * Runs the debounced station search when message 1 arrives, as queued by the text watcher.
 */
package com.syvezo.coach;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class StationSearchHandler extends Handler {

    final CoachStationInputActivity activity;

    StationSearchHandler(CoachStationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String input = activity.searchEdit.getText().toString();
                // Cleared text empties the result list instead of searching, so old matches
                // disappear; any other text is passed to searchStations.
                if (TextUtils.isEmpty(input)) {
                    activity.stations.clear();
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.searchStations(input);
                }
                break;
        }
    }
}
