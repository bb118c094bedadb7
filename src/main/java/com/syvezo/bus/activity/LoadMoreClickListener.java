/*
 * Passes a view click to the owning BusBulletinActivity by calling its updateLoadState, and holds
 * no other state.
 */
package com.syvezo.bus.activity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final BusBulletinActivity activity;

	LoadMoreClickListener(BusBulletinActivity busBulletinActivity) {
		activity = busBulletinActivity;
	}

	@Override
	public void onClick(View v) {
		activity.updateLoadState();
	}
}
