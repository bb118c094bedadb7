/*
 * Keeps a reference to the navigator activity but does nothing when asked to jump to offline data
 * download.
 */
package com.syvezo.poi;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

class BNavigatorDownloadListener implements RoutePlanObserver.IJumpToDownloadListener {

	final BNavigatorActivity activity;
	
	BNavigatorDownloadListener(BNavigatorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJumpToDownloadOfflineData() {
	}
}
