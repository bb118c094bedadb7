/*
 * Runs a line search for BusLineSearchActivity when it receives message code 1. An empty search
 * box clears the shared results and redraws the adapter without searching. Otherwise the progress
 * bar is shown and search is called with the keyword. Other codes are ignored.
 */
package com.syvezo.bus.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class SearchHandler extends Handler {
	final BusLineSearchActivity activity;

	SearchHandler(BusLineSearchActivity busLineSearchActivity) {
		activity = busLineSearchActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String keyword = activity.searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				activity.results.clear();
				activity.resultAdapter.notifyDataSetChanged();
				return;
			}
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.search(keyword);
			break;
		}
	}
}
