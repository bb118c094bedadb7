/*
 * Shows a map with the user's position and with markers for places that match a station name. The
 * map first centres on the last known location, and then the first live fix from the shared
 * LocationService moves it once. When a name is given, a POI search runs in the current city, and
 * the results are drawn as an overlay with the map moved to the first one that has coordinates.
 * Lifecycle callbacks are forwarded to the MapView, and onDestroy detaches the listeners from the
 * shared services.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;

public class CoachStationMapActivity extends Activity implements MapSearchManager.PoiResultListener {
	private MapView mapView = null;
	private MapController mapController = null;
	private LocationData locationData = null;
	private MyLocationOverlay locationOverlay;
	private LocationService locationService;
	private LocationListener locationListener = new LocationListener();
	private MapSearchManager poiSearcher;
	private RegionManager cityManager;
	/**
	 * Lets only the first live fix move the map, so later fixes update the marker without pulling
	 * the view away from a search result.
	 */
	private boolean firstFix = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_station_map);
		cityManager = RegionManager.getInstance();
		mapView = (MapView) this.findViewById(R.id.bmapView);
		mapController = mapView.getController();
		mapView.setBuiltInZoomControls(true);
		locationService = LocationService.getInstance();
		locationService.addListener(locationListener);
		locationData = new LocationData();
		// Uses the last cached location so the map has a centre before any live fix arrives.
		// Without one, the map keeps its default centre.
		if (locationService.getLastLocation() != null) {
			BDLocation location = locationService.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			// GeoPoint takes integer coordinates scaled by 1e6. The cast truncates, so a latitude
			// of 31.2345678 becomes 31234567.
			mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
		}
		// 定位图层
		locationOverlay = new MyLocationOverlay(mapView);
		// The overlay is given this same LocationData object, which the listener later changes in
		// place and passes in again.
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();

		String stationName = getIntent().getStringExtra("station_name");
		TextView titleView = (TextView) findViewById(R.id.coach_station_title);
		// The title is set even when the name is null, but the search runs only when a name is
		// present.
		titleView.setText(stationName);
		if (stationName != null) {
			poiSearcher = MapSearchManager.getInstance();
			poiSearcher.setPoiListener(this);
			// Searches in RegionManager's current city. Results come back through onPoiResult on
			// this activity.
			poiSearcher.poiSearchInCity(cityManager.getCurrentCity(), stationName);
		}
	}

	@Override
	public void onPoiResult(MKPoiResult poiResult, int type, int error) {
		// A null result shows a "no result" toast and leaves the map as it is.
		if (poiResult != null) {
			PoiOverlay childOverlay = new PoiOverlay(this, mapView);
			childOverlay.setData(poiResult.getAllPoi());
			// 添加POI图层到地图
			mapView.getOverlays().add(childOverlay);
			mapView.refresh();

			// 移动地图到第一个有坐标的POI
			for (MKPoiInfo poi : poiResult.getAllPoi()) {
				// POIs without a point are skipped. If none has one, the map does not move.
				if (poi.pt != null) {
					mapController.animateTo(poi.pt);
					break;
				}
			}
		} else {
			ToastUtils.showToast(R.string.toast_map_search_no_result);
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
		// LocationService and MapSearchManager are shared instances, so their references to this
		// activity are removed before the map is destroyed.
		locationService.removeListener(locationListener);
		if (poiSearcher != null) {
			poiSearcher.setPoiListener(null);
		}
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
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();
				// firstFix is cleared after every non-null fix, so only the first one moves the
				// map.
				if (firstFix) {
					mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
				}
				firstFix = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}
}
