/*
 * Debounces typing in the station search box. Every change drops the pending message 1 on the
 * activity's handler and posts a new one 600 ms later. A burst of keystrokes therefore leads to a
 * single delivery after typing pauses.
 */
package com.syvezo.bus.activity;

import android.text.Editable;
import android.text.TextWatcher;

class StationSearchTextWatcher implements TextWatcher {

    final BusStationSearchActivity activity;

    StationSearchTextWatcher(BusStationSearchActivity activity) {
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
        activity.handler.removeMessages(1);
        activity.handler.sendEmptyMessageDelayed(1, 600);
    }

}
