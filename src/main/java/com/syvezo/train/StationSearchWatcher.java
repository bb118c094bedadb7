/*
 * Reacts to edits in the station search box by scheduling message 1 on the activity's handler,
 * which performs the search.
 */
package com.syvezo.train;

import android.text.Editable;
import android.text.TextWatcher;

class StationSearchWatcher implements TextWatcher {
    final TrainStationInputActivity activity;

    StationSearchWatcher(TrainStationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Debounce: search only after typing pauses
        activity.handler.removeMessages(1);
        // For example, keys typed 200 ms apart keep cancelling and reposting the message, so the
        // search runs once, 600 ms after the last key.
        activity.handler.sendEmptyMessageDelayed(1, 600);
    }
}
