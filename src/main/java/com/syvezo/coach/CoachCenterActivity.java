/*
 * Lists coach stations read from a bundled JSON resource, and opens a map of the tapped station.
 * The list is filled once in onCreate, before the adapter is attached.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvezo.common.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CoachCenterActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Read directly by StationAdapter for its count and rows, so position n in the list is
	 * stations.get(n).
	 */
	List<CoachStationInfo> stations = new ArrayList<CoachStationInfo>();
	private BaseAdapter adapter = new StationAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_center);
		// Loads the data before the adapter is bound, so the first layout pass already has every
		// row.
		loadStations();
		ListView stationListView = (ListView) findViewById(R.id.coach_station_list);
		stationListView.setAdapter(adapter);
		stationListView.setOnItemClickListener(this);
	}

	/**
	 * Parses the raw resource as UTF-8 JSON into CoachStationInfo objects with Gson, then appends
	 * them to stations.
	 */
	private void loadStations() {
		InputStream stationStream = getResources().openRawResource(
				R.raw.coach_station);
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(stationStream, "UTF-8"));
			Type type = new StationInfoListType(this).getType();
			List<CoachStationInfo> stationList = (List<CoachStationInfo>) JsonUtils
					.fromJsonReader(reader, type);
			stations.addAll(stationList);
		} catch (UnsupportedEncodingException e) {
		} finally {
			// Closes the raw stream whatever happens during parsing.
			try {
				stationStream.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header views, so the click position indexes stations directly.
		CoachStationInfo station = stations.get(position);
		Intent mapIntent = new Intent(this, CoachStationMapActivity.class);
		// Only the name is passed on, and the map screen searches for the station by that name.
		mapIntent.putExtra("station_name", station.getStationName());
		startActivity(mapIntent);
	}

	public void back(View view) {
		onBackPressed();
	}
}
