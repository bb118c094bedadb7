/*
 * Opens the bicycle screen for the area around one bus station. The activity class is looked up by
 * name when the button is clicked. The intent carries the flag "bus_stop" and the station's lng
 * and lat as extras. When the class cannot be found, the exception is caught and the click does
 * nothing.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.bus.model.BusStation;

class BicycleNearbyClickListener implements
		View.OnClickListener {
	final BusStationListAdapter adapter;
	private final BusStation station;

	BicycleNearbyClickListener(
			BusStationListAdapter busStationListAdapter, BusStation busStation) {
		adapter = busStationListAdapter;
		station = busStation;
	}

	@Override
	public void onClick(View v) {
		try {
			Class<?> clazz = Class
					.forName("com.syvezo.bicycle.activity.BicycleActivity");
			Intent intent = new Intent(adapter.fragment.getActivity(), clazz);
			intent.putExtra("flag", "bus_stop");
			intent.putExtra("lng", station.getLng());
			intent.putExtra("lat", station.getLat());
			adapter.fragment.startActivity(intent);
		} catch (ClassNotFoundException e) {
		}
	}
}
