/*
 * Shows a map that either follows the device's position or marks one place sent by the launching
 * screen. onCreate builds the map and fills one LocationData from the last known fix for a
 * location overlay; the inner listener later rewrites that same object and refreshes the map on
 * every new fix. The "mylocation" extra pans to the first live fix, while a "poi" extra adds a
 * marker overlay and pans there. The listener is registered in onCreate and removed in onDestroy.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.views.PoiOverlay2;

public class RoutePoiMapActivity extends Activity {

	private LocationService locationHelper;
	private MapView mapView = null;
	private MapController mapController = null;
	private MyLocationOverlay locationOverlay;
	private PoiOverlay2 routeOverlay;
	private LocationData locationData = null;
	private LocationListener locationListener = new LocationListener();

	/**
	 * Stays true until the first non-null fix arrives, so my-location mode pans the map once and
	 * not on every update.
	 */
	private boolean firstLocation = true;

	private boolean fromMyLocation;
	private PoiInfo poi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_map);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapController.setZoom(17.0f);

		mapView.setBuiltInZoomControls(true);

		locationHelper = LocationService.getInstance();
		locationHelper.addListener(locationListener);

		// 定位图层初始化
		locationData = new LocationData();
		// Without a stored fix, locationData keeps its default values and the map keeps its
		// default center until the listener gets a position.
		if (locationHelper.getLastLocation() != null) {
			BDLocation location = locationHelper.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			// GeoPoint takes micro-degrees, so degrees are scaled by 1E6 and truncated; latitude
			// 31.2345678 becomes 31234567.
			mapController.setCenter(new GeoPoint(
					(int) (locationData.latitude * 1E6),
					(int) (locationData.longitude * 1E6)));
		}

		// 添加定位图层
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		Intent intent = getIntent();
		fromMyLocation = intent.getBooleanExtra("mylocation", false);
		poi = (PoiInfo) intent.getSerializableExtra("poi");

		TextView titleView = (TextView) findViewById(R.id.poi_title);
		// The my-location flag wins: when it is set, any "poi" extra is ignored. With neither
		// extra, the title keeps its layout text.
		if (fromMyLocation) {
			titleView.setText(getString(R.string.my_location));
		} else if (poi != null) {
			titleView.setText(poi.getName());

			// 使用poi
			Drawable mark = getResources().getDrawable(R.drawable.point);
			routeOverlay = new PoiOverlay2(this, mapView, mark, null);
			routeOverlay.addPoi(poi);
			mapView.getOverlays().add(routeOverlay);
			mapController.animateTo(new GeoPoint(poi.getLatE6(), poi.getLngE6()));
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onPause() {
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
		// Removed before the map is destroyed, because the listener writes into locationData and
		// refreshes mapView.
		locationHelper.removeListener(locationListener);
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

	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();
				// The flag is cleared on any non-null fix, so in place mode it just becomes false
				// and this pan never runs.
				if (fromMyLocation && firstLocation)
					mapController.animateTo(new GeoPoint(
							(int) (locationData.latitude * 1E6),
							(int) (locationData.longitude * 1E6)));
				firstLocation = false;
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

}
