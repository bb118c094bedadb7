/*
 * Debounces typing in the line search box. Each edit removes any pending message 1 from the
 * activity's handler and posts it again 600 ms later. The message is therefore delivered only
 * after the text stays unchanged for that long.
 */
package com.syvezo.bus.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LineSearchTextWatcher implements TextWatcher {
	final BusLineSearchActivity activity;

	LineSearchTextWatcher(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable text) {
		activity.handler.removeMessages(1);
		activity.handler.sendEmptyMessageDelayed(1, 600);
	}

}
