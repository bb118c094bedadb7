/*
 * Shows the driving route from the extras' start to their end on the map. The start comes as double
 * start_lat/start_lng (a location fix), the end as float end_lat/end_lng (a place found nearby); the title
 * shows the end's name. The route is searched with MapSearchManager; no route gives a toast.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.ToastUtils;

/**
 * 驾车路线地图
 * 
 */
public class DrivingRouteMapActivity extends Activity implements MapSearchManager.DrivingResultListener {

	MapView mapView;
	RouteOverlay routeOverlay;
	private MapSearchManager drivingSearcher;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_route_map);

		Intent intent = getIntent();
		MKPlanNode stNode = new MKPlanNode();
		stNode.name = intent.getStringExtra("start_name");
		// Degrees become integer micro-degrees, and the cast truncates toward zero: 39.9151234
		// gives 39915123. A missing extra gives 0.
		stNode.pt = new GeoPoint((int) (intent.getDoubleExtra("start_lat", 0) * 1E6),
				(int) (intent.getDoubleExtra("start_lng", 0) * 1E6));
		MKPlanNode enNode = new MKPlanNode();
		enNode.name = intent.getStringExtra("end_name");
		// The end is read as float extras. Float keeps about seven significant digits, so a float
		// near 116.404 is stored as 116403999, not 116404000.
		enNode.pt = new GeoPoint((int) (intent.getFloatExtra("end_lat", 0) * 1E6),
				(int) (intent.getFloatExtra("end_lng", 0) * 1E6));

		TextView titleText = (TextView) findViewById(R.id.driving_route_title);
		titleText.setText(enNode.name);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(14);
		mapView.getController().setCenter(stNode.pt);

		drivingSearcher = MapSearchManager.getInstance();
		// The listener is set before the search starts so that the result reaches this activity.
		drivingSearcher.setDrivingListener(this);
		// The dialog is cancelable, so the back key can close it. No cancel listener is set, so
		// closing it does not stop the search.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.driving_progress_route_searching), false, true);
		// The start and end nodes go in the second and fourth places; the first and third are
		// passed as null.
		drivingSearcher.drivingSearch(null, stNode, null, enNode);
	}

	@Override
	public void onDrivingResult(MKDrivingRouteResult result, int error) {
		// The dialog is dismissed before the check, so it closes on both failure and success.
		progressDialog.dismiss();
		// A nonzero error or a null result shows a toast and leaves the map without a route.
		if (error != 0 || result == null) {
			ToastUtils.showShortToast(R.string.toast_driving_route_no_result);
			return;
		}
		routeOverlay = new RouteOverlay(this, mapView);
		// Only the first route of the first plan is drawn.
		routeOverlay.setData(result.getPlan(0).getRoute(0));
		mapView.getOverlays().add(routeOverlay);
		mapView.refresh();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// This activity is removed as the shared searcher's listener before the map view is
		// destroyed.
		drivingSearcher.setDrivingListener(null);
		mapView.destroy();
		super.onDestroy();
	}

	/**
	 * The method is public, returns void and takes a View, the form a layout onClick attribute
	 * needs. It acts like the back key.
	 */
	public void back(View view) {
		onBackPressed();
	}
}
