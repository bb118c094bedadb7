/*
 * Lists bus stations near a position read from the lat and lng extras, as returned by
 * BusManager.queryNearbyStations to a NearbySearchCallback. mergeStations folds the results into
 * nearbyStations by station name, so one row lists every line that stops at that name. Tapping a
 * row makes the station current in BusManager and opens BusStationDetailActivity with it as the
 * bus_station extra.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusStationAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusNearbyStationActivity extends Activity
		implements AdapterView.OnItemClickListener {
	BusStationAdapter stationAdapter;
	List<BusStation> nearbyStations = new ArrayList<BusStation>();
	private BusManager busManager;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_nearby_station);

		ListView listView = (ListView) findViewById(R.id.bus_nearby_station_list);
		stationAdapter = new BusStationAdapter(this,
				nearbyStations);
		stationAdapter.setOnStationClickListener(new StationClickListener(this));
		listView.setAdapter(stationAdapter);
		listView.setOnItemClickListener(this);

		busManager = BusManager.getInstance();
		// Missing extras default to 0; note that queryNearbyStations takes longitude before
		// latitude.
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lng = getIntent().getDoubleExtra("lng", 0);
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_querying), false, false);
		busManager.queryNearbyStations(lng, lat, 1000.0,
				new NearbySearchCallback(this));
	}

	public void back(View view) {
		// RESULT_OK is set before leaving, so the caller receives a success result.
		setResult(RESULT_OK);
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BusStation station = nearbyStations.get(position);
		busManager.setCurrentStation(station);
		Intent intent = new Intent(this, BusStationDetailActivity.class);
		intent.putExtra("bus_station", station);
		startActivity(intent);
	}

	/**
	 * Results with no bus lines are skipped. A result whose name matches an existing entry has its
	 * lines appended to that entry; otherwise a new BusStation built from it is added. Results
	 * A[1], B[2], A[3] end as A[1, 3] and B[2]. Each entry's lines are sorted at the end, so the
	 * line objects must be comparable with each other.
	 */
	final void mergeStations(List<BusStation> stations) {
		for (BusStation ret : stations) {
			if (ret.getBusLineList() == null || ret.getBusLineList().size() < 1) {
				continue;
			}
			boolean merged = false;
			for (BusStation s : nearbyStations) {
				if (s.getStationName().equals(ret.getStationName())) {
					s.getBusLineList().addAll(ret.getBusLineList());
					merged = true;
				}
			}
			if (!merged) {
				BusStation s = new BusStation(ret);
				nearbyStations.add(s);
			}
		}
		for (BusStation s : nearbyStations) {
			Collections.sort(s.getBusLineList());
		}
	}
}
