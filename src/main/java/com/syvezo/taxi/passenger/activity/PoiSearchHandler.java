/*
 * Runs the delayed place search posted as message 1. An empty box clears the results; otherwise it
 * shows the progress bar and searches according to the activity's search type.
 */
package com.syvezo.taxi.passenger.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class PoiSearchHandler extends Handler {
	PoiSearchHandler(TaxiPoiInputActivity activity) {
		this.activity = activity;
	}

	final TaxiPoiInputActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// delayed search request posted by the input watcher
		case 1:
			String keyword = activity.searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				activity.results.clear();
				activity.resultAdapter.notifyDataSetChanged();
				break;
			}

			activity.progressBar.setVisibility(View.VISIBLE);
			// Type 1 searches with a radius of 2000 around the activity's center point. Type 2
			// searches the current city by keyword.
			switch (activity.searchType) {
			case 1:
				activity.poiSearcher.poiSearchNearBy(keyword, activity.center, 2000);
				break;
			case 2:
				activity.poiSearcher.poiSearchInCity(activity.regionManager.getCurrentCity(), keyword);
				break;
			}
		}
	}
}
