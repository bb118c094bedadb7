/*
 * Forwards a tap on the traffic list's load-more text to the activity's loadMore, which requests
 * the next page.
 */
package com.syvezo.traffic;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final TrafficActivity activity;

	LoadMoreClickListener(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMore();
	}
}
