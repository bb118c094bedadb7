/*
 * Handles the take-bus button for one list row. It first marks the row's bus as selected in the
 * fragment's BusManager by bus id, then starts BusTrackActivity from the fragment. The intent
 * carries no extras, so the only record of the chosen bus is the selectBus call made first.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.bus.model.BusInfo;

class BusTakeClickListener implements View.OnClickListener {
	final BusListAdapter adapter;
	private final BusInfo bus;

	BusTakeClickListener(BusListAdapter busListAdapter, BusInfo busInfo) {
		adapter = busListAdapter;
		bus = busInfo;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.busManager.selectBus(bus.getBusId());
		Intent intent = new Intent(adapter.fragment.getActivity(), BusTrackActivity.class);
		adapter.fragment.startActivity(intent);
	}
}
