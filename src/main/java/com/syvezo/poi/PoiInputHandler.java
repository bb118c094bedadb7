/*
 * Runs the delayed search that SearchTextWatcher posts as message 1 to DrivingPoiInputActivity.
 */
package com.syvezo.poi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class PoiInputHandler extends Handler {

	final DrivingPoiInputActivity activity;
	
	PoiInputHandler(DrivingPoiInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String text = this.activity.searchEdit.getText().toString();
			// Empty text clears the results instead of searching; otherwise the progress bar stays
			// visible until PoiSearchResultListener hides it.
			if (TextUtils.isEmpty(text)) {
				this.activity.poiResults.clear();
				this.activity.resultAdapter.notifyDataSetChanged();
			} else {
				this.activity.progressBar.setVisibility(View.VISIBLE);
				this.activity.poiSearch.poiSearchInCity(this.activity.currentRegion.getCity(), text);
			}
			break;
		}
	}
}
