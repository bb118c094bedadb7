/*
 * Debounces station search input: each edit cancels any pending message 1 and schedules a new one
 * 600 ms later, so only a pause in typing triggers a search.
 */
package com.syvezo.coach;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final CoachStationInputActivity activity;

    SearchTextWatcher(CoachStationInputActivity activity) {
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
