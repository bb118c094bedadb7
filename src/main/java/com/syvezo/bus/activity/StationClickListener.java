/*
 * Opens the map screen for a tapped nearby station, looking it up by position in the activity's
 * nearbyStations and passing it under the "bus_station" extra.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.activity.adapter.BusStationAdapter.OnStationClickListener;
import com.syvezo.bus.model.BusStation;

class StationClickListener implements OnStationClickListener {
	final BusNearbyStationActivity activity;

	StationClickListener(BusNearbyStationActivity activity) {
		this.activity = activity;
	}

	public void onStationClick(int position) {
		BusStation station = activity.nearbyStations.get(position);
		Intent intent = new Intent(activity, BusStationMapActivity.class);
		intent.putExtra("bus_station", station);
		activity.startActivity(intent);
	}
}
