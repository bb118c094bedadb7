/*
 * Map picker: the map opens centred on the last known position, a tap marks the point and asks the
 * shared MapSearchManager for its address, and the result callback turns the answer into a name
 * and finishes with it. Only one lookup runs at a time, tracked by selectedPoint. The activity
 * registers itself as the address listener in onCreate and clears that registration in onDestroy.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.R;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.PoiOverlay2;

/**
 * <pre>
 * 地图选点：以当前位置为中心显示地图，用户点击地图上的位置后解析该处的名称，
 * 以 RESULT_OK 返回名称(name)和经纬度(latE6, lngE6)
 * </pre>
 */
public class PoiInputMapActivity extends Activity implements MKMapTouchListener, MapSearchManager.AddrResultListener {

	private MapView mapView;
	private TextView titleView;
	private PoiOverlay2 poiOverlay;
	private MapSearchManager geocoder;
	/** 点选的位置，解析地址期间不为空 */
	private GeoPoint selectedPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_map);

		titleView = (TextView) findViewById(R.id.poi_title);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.getController().setZoom(15);
		mapView.setBuiltInZoomControls(true);
		// With no known location yet, the map keeps its default centre.
		BDLocation location = LocationService.getInstance().getLastLocation();
		if (location != null) {
			// Degrees are scaled to the integer micro-degrees that GeoPoint takes and truncated,
			// so a latitude of 31.2345678 becomes 31234567.
			mapView.getController().setCenter(new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6)));
		}
		// The overlay holds the single marker for the tapped point; onMapClick clears it before
		// adding a new one.
		poiOverlay = new PoiOverlay2(this, mapView, getResources().getDrawable(R.drawable.point), null);
		mapView.getOverlays().add(poiOverlay);
		mapView.regMapTouchListner(this);

		// The search manager is a shared instance, so this activity's listener replaces any
		// earlier one until onDestroy sets it back to null.
		geocoder = MapSearchManager.getInstance();
		geocoder.setAddrListener(this);
	}

	@Override
	public void onMapClick(GeoPoint point) {
		// Taps made while a lookup is pending are ignored, so a result never answers a different
		// point than the one that was asked.
		if (selectedPoint != null) {
			return;
		}
		selectedPoint = point;
		PoiInfo poi = new PoiInfo();
		poi.setLatE6(point.getLatitudeE6());
		poi.setLngE6(point.getLongitudeE6());
		poiOverlay.removeAll();
		poiOverlay.addPoi(poi);
		mapView.refresh();
		geocoder.reverseGeocode(point);
	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
	}

	@Override
	public void onAddrResult(MKAddrInfo result, int error) {
		// Reading and then clearing selectedPoint first lets a new tap go through after any
		// outcome, and a result that arrives with nothing pending is dropped.
		GeoPoint point = selectedPoint;
		selectedPoint = null;
		if (point == null) {
			return;
		}
		String name = null;
		if (error == 0 && result != null) {
			// 优先取最近的地点名称，否则取街道门牌
			if (result.poiList != null && !result.poiList.isEmpty()) {
				name = result.poiList.get(0).name;
			} else if (result.addressComponents != null && !TextUtils.isEmpty(result.addressComponents.street)) {
				name = result.addressComponents.street
						+ (result.addressComponents.streetNumber == null ? "" : result.addressComponents.streetNumber);
			}
		}
		// On failure the toast is shown and the screen stays open, so the user can tap another
		// spot.
		if (name == null) {
			ToastUtils.show(R.string.reverse_geocoding_fail);
			return;
		}
		titleView.setText(name);
		Intent data = new Intent();
		data.putExtra("name", name);
		data.putExtra("latE6", point.getLatitudeE6());
		data.putExtra("lngE6", point.getLongitudeE6());
		setResult(RESULT_OK, data);
		finish();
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
		// The listener is cleared first, so a late address result cannot reach this finished
		// activity.
		geocoder.setAddrListener(null);
		mapView.destroy();
		super.onDestroy();
	}
}
