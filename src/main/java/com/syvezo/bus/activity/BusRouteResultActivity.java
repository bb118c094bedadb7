/*
 * Searches transit routes between two points passed in the intent and lists the results. onCreate
 * reads the intent into MKPlanNodes and shows their names. It then registers a
 * TransitRouteCallback on the shared MapSearchManager with the view that shows the route count,
 * sets the transit policy to 3, and attaches the policy radio group and list click listeners (each
 * given this activity). Finally it starts the first search. onDestroy removes the transit listener
 * from the singleton searcher.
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

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;

public class BusRouteResultActivity extends Activity {

	private RegionManager cityManager;
	BusManager dataManager;
	MapSearchManager routeSearcher;

	MKPlanNode startNode;
	MKPlanNode endNode;
	MKTransitRouteResult routeResult;

	/**
	 * The adapter is built with this activity before onCreate runs.
	 */
	BaseAdapter adapter = new RoutePlanAdapter(this);

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_result);

		cityManager = RegionManager.getInstance();
		dataManager = BusManager.getInstance();

		readIntent();

		TextView startText = (TextView) findViewById(R.id.bus_transfer_start);
		startText.setText(startNode.name);

		TextView endText = (TextView) findViewById(R.id.bus_transfer_end);
		endText.setText(endNode.name);

		final TextView routeNumView = (TextView) findViewById(R.id.bus_route_num);

		routeSearcher = MapSearchManager.getInstance();
		routeSearcher.setTransitListener(new TransitRouteCallback(this, routeNumView));
		routeSearcher.setTransitPolicy(3);

		RadioGroup policyGroup = (RadioGroup) findViewById(R.id.bus_policy_group);
		policyGroup.setOnCheckedChangeListener(new TransitPolicyListener(this));

		ListView routeList = (ListView) findViewById(R.id.bus_route_list);
		routeList.setAdapter(adapter);
		routeList.setOnItemClickListener(new RouteItemClickListener(this));

		startSearch();
	}

	private void readIntent() {
		Intent intent = getIntent();

		startNode = new MKPlanNode();
		startNode.name = intent.getStringExtra("start_name");
		// Coordinates arrive as integer microdegrees, and a missing extra becomes 0. GeoPoint
		// takes latitude first.
		startNode.pt = new GeoPoint(intent.getIntExtra("start_latE6", 0),
				intent.getIntExtra("start_lngE6", 0));

		endNode = new MKPlanNode();
		endNode.name = intent.getStringExtra("end_name");
		endNode.pt = new GeoPoint(intent.getIntExtra("end_latE6", 0),
				intent.getIntExtra("end_lngE6", 0));
	}

	/**
	 * Public, so other code holding this activity can rerun the search. The progress dialog cannot
	 * be cancelled by the user.
	 */
	public void startSearch() {
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_querying), false, false);
		// The search runs in the city RegionManager reports as current.
		routeSearcher.transitSearch(cityManager.getCurrentCity(), startNode, endNode);
	}

	@Override
	protected void onDestroy() {
		// MapSearchManager is a shared instance, so the listener is cleared to stop it holding and
		// calling back into this finished activity.
		routeSearcher.setTransitListener(null);
		super.onDestroy();
	}

	public void back(View view) {
		onBackPressed();
	}

}
