/*
 * Shows one bus station passed in the intent as a Serializable "bus_station" extra. It displays
 * the station name, a line count formatted into a string resource, and the list of lines serving
 * it. Tapping a line shows a non-cancellable progress dialog and asks BusManager to load that line
 * through a StationLineCallback given this activity.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusLineAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

public class BusStationDetailActivity extends Activity implements OnItemClickListener {

	BusManager dataManager;
	private BusStation station;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_station_detail);

		dataManager = BusManager.getInstance();
		// The caller must supply the "bus_station" extra. Without it, station is null and the next
		// lines fail.
		station = (BusStation) getIntent().getSerializableExtra("bus_station");

		TextView nameText = (TextView) findViewById(R.id.bus_station_name);
		nameText.setText(station.getStationName());

		TextView infoText = (TextView) findViewById(R.id.bus_station_info);
		String format = getString(R.string.bus_station_line_info);
		infoText.setText(String.format(format, station.getBusLineList().size()));

		ListView lineList = (ListView) findViewById(R.id.bus_station_detail_line_list);
		BusLineAdapter adapter = new BusLineAdapter(this, station.getBusLineList());
		lineList.setAdapter(adapter);
		lineList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is built from this same list and has no header rows, so the click position
		// indexes it directly.
		BusLine busLine = station.getBusLineList().get(position);
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_loading), false, false);
		dataManager.loadLine(busLine.getId(), new StationLineCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}

}
