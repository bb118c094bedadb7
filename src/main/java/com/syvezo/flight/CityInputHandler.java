/*
 * Runs the debounced city search on the main thread. When message 1 arrives it reads the current
 * search text, then either clears the result list for empty text or hands the text to
 * filterCities.
 */
package com.syvezo.flight;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class CityInputHandler extends Handler {
	final FlightCityInputActivity activity;

	CityInputHandler(FlightCityInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Lowercased because filterCities compares it with lowercased English names.
			String searchText = activity.searchEdit.getText().toString().toLowerCase();
			if (TextUtils.isEmpty(searchText)) {
					activity.filteredCities.clear();
					activity.adapter.notifyDataSetChanged();
			} else {
				activity.filterCities(searchText);
			}
			break;

		default:
			break;
		}
	}
}
