/*
 * Shows the MKTransitRoutePlan held by BusManager on a Baidu MapView. The SDK's TransitOverlay
 * draws the plan, and the map is centred on the overlay at zoom level 15. Every activity lifecycle
 * and instance-state callback is forwarded to the MapView.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;

public class BusRoutePlanMapActivity extends Activity {
	
	private MapView mapView;
	private BusManager dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_plan_map);
		
		dataManager = BusManager.getInstance();
		mapView = (MapView) findViewById(R.id.bmapView);
		MapController mapController = mapView.getController();
		mapController.setZoom(15);
		mapView.setBuiltInZoomControls(true);
		
		MKTransitRoutePlan plan = dataManager.getTransitPlan();
		TransitOverlay routeOverlay = new TransitOverlay(this, mapView);
		// The overlay is given the plan before it is added and the map refreshed, and its centre
		// is read only after that.
		routeOverlay.setData(plan);
		mapView.getOverlays().add(routeOverlay);
		mapView.refresh();
		mapController.setCenter(routeOverlay.getCenter());
	}
	
	public void back(View view) {
		onBackPressed();
	}
	
	@Override
	protected void onPause() {
		// The MapView is paused before the activity itself and resumed before super.onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the map before the activity finishes being destroyed.
		mapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map state is written into the same bundle after the activity's own state.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

}
