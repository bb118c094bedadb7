/*
 * Finds bus transfer routes between two points passed in the intent using
 * BusManager.searchTransfers, and lists them. onCreate reads both endpoints into PoiInfo objects
 * and shows their names. It wires a sort-order radio group and route clicks to listener classes,
 * each built with this activity, then starts the search. Results come back through a
 * TransferSearchCallback that is also given this activity.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.common.model.PoiInfo;

import java.util.Comparator;
import java.util.List;

public class BusRouteResultActivity2 extends Activity {

	BusManager dataManager;
	PoiInfo startPoi;
	PoiInfo endPoi;
	List<BusTransferRoute> routes;

	TextView routeNumView;
	BaseAdapter adapter = new TransferRouteAdapter(this);
	/**
	 * Raw Comparator fields, each built with this activity.
	 */
	Comparator timeComparator = new DistanceComparator(this);
	Comparator transferComparator = new StationCountComparator(this);
	Comparator distanceComparator = new TransferCountComparator(this);

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_result2);

		dataManager = BusManager.getInstance();

		readIntent();

		TextView startText = (TextView) findViewById(R.id.bus_transfer_start);
		startText.setText(startPoi.getName());

		TextView endText = (TextView) findViewById(R.id.bus_transfer_end);
		endText.setText(endPoi.getName());

		routeNumView = (TextView) findViewById(R.id.bus_route_num);

		RadioGroup policyGroup = (RadioGroup) findViewById(R.id.bus_policy_group);
		policyGroup.setOnCheckedChangeListener(new SortOrderListener(this));

		ListView routeList = (ListView) findViewById(R.id.bus_route_list);
		routeList.setAdapter(adapter);
		routeList.setOnItemClickListener(new TransferRouteClickListener(this));

		startSearch();
	}

	private void readIntent() {
		Intent intent = getIntent();

		startPoi = new PoiInfo();
		startPoi.setName(intent.getStringExtra("start_name"));
		// Coordinates arrive as integer microdegrees, and a missing extra becomes 0.
		startPoi.setLatE6(intent.getIntExtra("start_latE6", 0));
		startPoi.setLngE6(intent.getIntExtra("start_lngE6", 0));

		endPoi = new PoiInfo();
		endPoi.setName(intent.getStringExtra("end_name"));
		endPoi.setLatE6(intent.getIntExtra("end_latE6", 0));
		endPoi.setLngE6(intent.getIntExtra("end_lngE6", 0));
	}

	/**
	 * The progress dialog cannot be cancelled by the user.
	 */
	public void startSearch() {
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_querying), false, false);
		// Microdegrees are turned back into degrees, so a latE6 of 39915100 becomes 39.9151.
		// searchTransfers takes longitude before latitude for each point.
		dataManager.searchTransfers(
				startPoi.getLngE6().intValue() / 1e6,
				startPoi.getLatE6().intValue() / 1e6,
				endPoi.getLngE6().intValue() / 1e6,
				endPoi.getLatE6().intValue() / 1e6,
				new TransferSearchCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}

}
