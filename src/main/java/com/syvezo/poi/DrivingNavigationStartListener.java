/*
 * Turns a route ready for guidance into a launch of BNavigatorActivity that carries every extra
 * from the given bundle; the downloader callback does nothing.
 */
package com.syvezo.poi;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;

class DrivingNavigationStartListener implements BaiduNaviManager.OnStartNavigationListener {

	final DrivingNaviActivity activity;
	
	DrivingNavigationStartListener(DrivingNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJumpToNavigator(Bundle bundle) {
        Intent intent = new Intent(this.activity, BNavigatorActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
	}

	@Override
	public void onJumpToDownloader() {
	}

}
