/*
 * The guidance screen of driving navigation: the navigation SDK's route-guide views over its map, for the
 * route planned by DrivingNaviActivity. BNavigatorListener ends the screen when guidance ends;
 * BNavigatorDownloadListener is asked when offline data is missing.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * 导航诱导界面
 * 
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapGLSurfaceView mapView = BaiduNaviManager.getInstance().createNMapView(this);
		View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras(), mapView);
		setContentView(navigatorView);
		BNavigator.getInstance().setListener(new BNavigatorListener(this));
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new BNavigatorDownloadListener(this)));
		BNavigator.getInstance().startNav();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNavigator.getInstance().resume();
	}

	@Override
	protected void onPause() {
		BNavigator.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		BNavigator.destory();
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BNavigator.getInstance().onConfigurationChanged(newConfig);
	}
}
