/*
 * Calls the publish activity's refreshDestIcon after every edit to the watched field, so the icon
 * follows the text. The before and during hooks do nothing.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PublishTextWatcher implements TextWatcher {
	PublishTextWatcher(TaxiPublishActivity activity) {
		this.activity = activity;
	}

	final TaxiPublishActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.refreshDestIcon();
    }
}
