/*
 * Opens RoutePoiMapActivity with a marker for one place from the route history list.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.common.model.PoiInfo;

class HistoryPoiMapClickListener implements View.OnClickListener {
	final RoutePoiAdapter adapter;
	private final PoiInfo poi;

	HistoryPoiMapClickListener(RoutePoiAdapter adapter, PoiInfo poi) {
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), RoutePoiMapActivity.class);
		// Only "poi" is sent, so the map screen stays out of my-location mode and shows this
		// marker.
		intent.putExtra("poi", poi);
		adapter.fragment.startActivity(intent);
	}

}
