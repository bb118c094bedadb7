/*
 * Keeps the tip amount in step with the tip field, and enables the minus button only while the
 * amount is above zero.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
	PriceTextWatcher(TaxiPublishActivity activity) {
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
        String str = activity.tipEdit.getText().toString().toString();
        if (!TextUtils.isEmpty(str)) {
            activity.tipAmount = Integer.valueOf(str);
        } else {
            // An emptied field is refilled with "0". That setText calls afterTextChanged again,
            // which now parses 0 and leaves the minus button disabled.
            activity.tipAmount = 0;
            activity.tipEdit.setText(String.valueOf(activity.tipAmount));
        }
        if (activity.tipAmount > 0) {
            activity.minusTipButton.setEnabled(true);
        } else {
            activity.minusTipButton.setEnabled(false);
        }
    }
}
