/*
 * Debounces typing in the POI input: every edit drops any pending message 1 and posts a new one
 * 600 ms later, so PoiInputHandler searches only after the text stays still.
 */
package com.syvezo.poi;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final DrivingPoiInputActivity activity;

    SearchTextWatcher(DrivingPoiInputActivity activity) {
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
        this.activity.updateHandler.removeMessages(1);
        // Typing three letters 200 ms apart leads to a single search, 600 ms after the last
        // letter.
        this.activity.updateHandler.sendEmptyMessageDelayed(1, 600);
    }
}
