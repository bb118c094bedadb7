/*
 * Driving navigation: start (the location fix, "我的位置", by default) and destination are chosen with
 * DrivingPoiInputActivity and can be swapped. On open the navigation engine is started with the app's key
 * through DrivingNaviEngineInitListener and DrivingNaviKeyVerifyListener; only a started engine
 * (engineInitialized) plans the route, and DrivingNavigationStartListener then opens BNavigatorActivity.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.BaiduNaviManager;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.ToastUtils;

/**
 * 驾车导航
 * 
 */
public class DrivingNaviActivity extends Activity {

	/**
	 * The request code tells onActivityResult whether the picked place fills the start or the
	 * destination.
	 */
	private static final int REQUEST_START = 0;
	private static final int REQUEST_END = 1;

	/**
	 * 百度导航key(须在百度开放平台申请).
	 */
	private static final String NAVI_KEY = "YOUR_BAIDU_AK";

	/**
	 * 导航引擎是否初始化成功.
	 */
	boolean engineInitialized;

	private TextView startText;
	private TextView endText;

	/**
	 * Coordinates are in degrees. A null name means that point is unset, which startNavigation
	 * checks; the coordinates then stay 0.
	 */
	String startName;
	double startLat;
	double startLng;
	String endName;
	double endLat;
	double endLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driving_navi);
		startText = (TextView) findViewById(R.id.driving_navi_start);
		endText = (TextView) findViewById(R.id.driving_navi_end);

		// 默认起点为当前位置
		BDLocation location = LocationService.getInstance().getLastLocation();
		// Without a location fix the start stays empty until the user picks one.
		if (location != null) {
			startName = getString(R.string.my_location);
			startLat = location.getLatitude();
			startLng = location.getLongitude();
		}
		showPoints();

		// Called on every create. Until engineInitialized becomes true, startNavigation only shows
		// a toast.
		BaiduNaviManager.getInstance().initEngine(this, Environment.getExternalStorageDirectory().getAbsolutePath(),
				new DrivingNaviEngineInitListener(this), NAVI_KEY, new DrivingNaviKeyVerifyListener(this));
	}

	private void showPoints() {
		startText.setText(startName);
		endText.setText(endName);
	}

	public void inputStart(View view) {
		inputPoi(REQUEST_START, R.string.prompt_driving_navi_start);
	}

	public void inputEnd(View view) {
		inputPoi(REQUEST_END, R.string.prompt_driving_navi_end);
	}

	private void inputPoi(int requestCode, int hint) {
		Intent intent = new Intent(this, DrivingPoiInputActivity.class);
		// The hint that DrivingPoiInputActivity shows in its input field.
		intent.putExtra("hint", getString(hint));
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps both current points unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_START) {
			startName = data.getStringExtra("name");
			// Missing coordinate extras default to 0.
			startLat = data.getDoubleExtra("lat", 0);
			startLng = data.getDoubleExtra("lng", 0);
		} else if (requestCode == REQUEST_END) {
			endName = data.getStringExtra("name");
			endLat = data.getDoubleExtra("lat", 0);
			endLng = data.getDoubleExtra("lng", 0);
		}
		showPoints();
	}

	/**
	 * 交换起终点.
	 */
	public void switchPoint(View view) {
		// Swapping while the destination is empty moves null into the start, which startNavigation
		// then rejects.
		String name = startName;
		double lat = startLat;
		double lng = startLng;
		startName = endName;
		startLat = endLat;
		startLng = endLng;
		endName = name;
		endLat = lat;
		endLng = lng;
		showPoints();
	}

	public void startNavigation(View view) {
		// Checked in order: start, then destination, then engine. The first failure shows a toast
		// and stops.
		if (startName == null) {
			ToastUtils.showShortToast(R.string.toast_driving_navi_start_empty);
			return;
		}
		if (endName == null) {
			ToastUtils.showShortToast(R.string.toast_driving_navi_end_empty);
			return;
		}
		if (!engineInitialized) {
			ToastUtils.showShortToast(insigma.waybook.R.string.toast_driving_navi_engine_failed);
			return;
		}
		BaiduNaviManager.getInstance().launchNavigator(this, startLat, startLng, startName, endLat, endLng, endName,
				true, new DrivingNavigationStartListener(this));
	}

	/**
	 * Lets a layout button act like the system back key.
	 */
	public void back(View view) {
		onBackPressed();
	}
}
