/*
 * Starts BusComplaintEditActivity from the owning StationListFragment when the footer button below
 * the station list is clicked; no extras are passed.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

class ComplaintClickListener implements
        View.OnClickListener {
	final StationListFragment fragment;

	ComplaintClickListener(StationListFragment stationListFragment) {
		fragment = stationListFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), BusComplaintEditActivity.class);
		fragment.startActivity(intent);
	}
}
