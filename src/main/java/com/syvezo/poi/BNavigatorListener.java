/*
 * Reacts to events from the navigation guidance screen on behalf of BNavigatorActivity; most
 * callbacks are left empty.
 */
package com.syvezo.poi;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class BNavigatorListener implements IBNavigatorListener {

	final BNavigatorActivity activity;
	
	BNavigatorListener(BNavigatorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onYawingRequestSuccess() {
	}

	@Override
	public void onYawingRequestStart() {
	}

	@Override
	public void onPageJump(int jumpTiming, Object arg) {
		// Timing values 1 and 2 both close the activity; any other value is ignored.
		if (1 == jumpTiming) {
			this.activity.finish();
		} else if (2 == jumpTiming) {
			this.activity.finish();
		}
	}

	@Override
	public void notifyGPSStatusData(int gpsStatus) {
	}

	@Override
	public void notifyLoacteData(LocData locData) {
	}

	@Override
	public void notifyNmeaData(String nmeaStr) {
	}

	@Override
	public void notifySensorData(SensorData sensorData) {
	}

	@Override
	public void notifyStartNav() {
		// Closes the wait dialog held by BaiduNaviManager once guidance has started.
		BaiduNaviManager.getInstance().dismissWaitProgressDialog();
	}

	@Override
	public void notifyViewModeChanged(int newMode) {
	}

}
