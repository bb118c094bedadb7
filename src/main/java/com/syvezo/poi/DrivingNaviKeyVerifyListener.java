/*
 * Handles the outcome of the navigation key check for DrivingNaviActivity; success does nothing,
 * and failure only logs an error, ignoring the code and message passed in.
 */
package com.syvezo.poi;

import android.util.Log;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

class DrivingNaviKeyVerifyListener implements BNKeyVerifyListener {

	final DrivingNaviActivity activity;
	
	DrivingNaviKeyVerifyListener(DrivingNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onVerifySucc() {
		
	}

	@Override
	public void onVerifyFailed(int ret, String msg) {
        Log.e("Baidu Navigation Permission", "key校验失败");
	}

}
