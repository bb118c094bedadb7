/*
 * Reports navigation engine start-up to DrivingNaviActivity: success sets its engineInitialized
 * flag, while failure only writes an error log, so the flag stays false.
 */
package com.syvezo.poi;

import android.util.Log;

import com.baidu.navisdk.BNaviEngineManager;

class DrivingNaviEngineInitListener implements BNaviEngineManager.NaviEngineInitListener {

	final DrivingNaviActivity activity;
	
	DrivingNaviEngineInitListener(DrivingNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void engineInitSuccess() {
		this.activity.engineInitialized = true;
	}

	@Override
	public void engineInitStart() {
	}

	@Override
	public void engineInitFail() {
        Log.e("Baidu Navigation Init", "初始化失败");
	}

}
