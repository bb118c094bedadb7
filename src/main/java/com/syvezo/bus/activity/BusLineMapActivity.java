/*
 * Draws the current bus line on a Baidu map together with the user's position and live bus
 * positions. onCreate fills a LocationData from the last known location, then adds three overlays:
 * MyLocationOverlay for the user, a StationOverlay given the line through showLine, and a
 * BusLineOverlay given the stations with the stored boarding and alighting indexes. The activity
 * registers itself with BusManager for bus updates and a BusLocationListener with LocationService,
 * and removes both in onDestroy. Lifecycle calls are passed on to the MapView, and bus polling
 * runs between onResume and onPause.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusInfoPoller;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.views.BusLineOverlay;
import com.syvezo.bus.views.StationOverlay;
import com.syvezo.common.utils.LocationService;

import java.util.ArrayList;
import java.util.List;

public class BusLineMapActivity extends Activity
		implements BusInfoPoller.BusInfoListener {
	private MapView mapView = null;
	private MapController mapController = null;
	private LocationService locationService;
	private LocationData locationData = null;
	private MyLocationOverlay locationOverlay;
	/**
	 * Holds the BusLineOverlay, which gets the stations in onCreate and the buses in
	 * onBusInfoUpdated.
	 */
	private BusLineOverlay stationOverlay;

	private BusManager busManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_map);
		busManager = BusManager.getInstance();
		busManager.addBusInfoListener(this);

		BusLine line = busManager.getCurrentLine();
		((TextView) findViewById(R.id.bus_line_title))
				.setText(line.getLineName());
		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.setZoom(12.0F);
		mapView.setBuiltInZoomControls(true);

		locationService = LocationService.getInstance();
		locationService.addListener(locationListener);

		// Without a last location, the coordinates keep LocationData's defaults until
		// BusLocationListener receives the first fix.
		locationData = new LocationData();
		if (locationService.getLastLocation() != null) {
			BDLocation cur = locationService.getLastLocation();
			locationData.latitude = cur.getLatitude();
			locationData.longitude = cur.getLongitude();
			locationData.accuracy = cur.getRadius();
			locationData.direction = cur.getDerect();
		}

		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		StationOverlay lineOverlay = new StationOverlay(this, mapView);
		lineOverlay.showLine(line);
		mapView.getOverlays().add(lineOverlay);

		ArrayList<BusStation> stations = line.getStations();
		List<Integer> getOnOff = busManager.getOnOffIndexes();
		// A missing boarding or alighting index is passed as -1 here, unlike the settings screen,
		// which falls back to the line ends.
		int getOnIndex = getOnOff.size() > 0 ? getOnOff.get(0) : -1;
		int getOffIndex = getOnOff.size() > 1 ? getOnOff.get(1) : -1;

		Drawable icon = getResources().getDrawable(R.drawable.sketch_busicon);
		stationOverlay = new BusLineOverlay(this, mapView, icon);
		stationOverlay.setStations(stations, getOnIndex, getOffIndex);
		mapView.getOverlays().add(stationOverlay);
		// The map center is taken from the station overlay after its stations are set.
		mapView.refresh();
		mapController.setCenter(stationOverlay.getCenter());
	}

	@Override
	public void onBusInfoUpdated(List<BusInfo> buses) {
		// Each update hands the new bus list to the station overlay and redraws the map.
		stationOverlay.setBuses(buses);
		mapView.refresh();
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onPause() {
		// Polling stops before the map pauses; onResume resumes the map first and then polling,
		// the same steps in reverse.
		busManager.stopBusInfoPolling();
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		busManager.startBusInfoPolling();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both listeners are removed before mapView.destroy, because both callbacks call
		// mapView.refresh.
		busManager.removeBusInfoListener(this);
		locationService.removeListener(locationListener);
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * This field initializer runs before onCreate, so the listener already exists when onCreate
	 * registers it.
	 */
	private BusLocationListener locationListener = new BusLocationListener();

	public class BusLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, which keeps the previous position on the map.
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();
			}
		}

		/**
		 * POI results are not used.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
