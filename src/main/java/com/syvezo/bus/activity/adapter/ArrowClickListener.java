/*
 * Forwards a tap on a row's arrow icon to the adapter's station listener, carrying the row
 * position fixed when the row was bound.
 */
package com.syvezo.bus.activity.adapter;

import android.view.View;

class ArrowClickListener implements View.OnClickListener {
	final BusStationAdapter adapter;
	private final int position;

	ArrowClickListener(BusStationAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.listener.onStationClick(position);
	}
}
