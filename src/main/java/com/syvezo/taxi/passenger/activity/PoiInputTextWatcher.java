/*
 * Debounces typing in the place search box by scheduling message 1 on the activity's handler, and
 * that message runs the search.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PoiInputTextWatcher implements TextWatcher {
    PoiInputTextWatcher(TaxiPoiInputActivity activity) {
		this.activity = activity;
	}

	final TaxiPoiInputActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // restart the delayed search on every change
        activity.handler.removeMessages(1);
        // Each edit cancels the pending message and posts a new one, so typing "abc" quickly
        // produces a single search 600 ms after the last key.
        activity.handler.sendEmptyMessageDelayed(1, 600);
    }
}
