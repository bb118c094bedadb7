/*
 * Popup click listener for BusLineOverlay; it holds its overlay and ignores popup clicks.
 */
package com.syvezo.bus.views;

import com.baidu.mapapi.map.PopupClickListener;

class StationPopupListener implements PopupClickListener {
	final BusLineOverlay owner;

	StationPopupListener(BusLineOverlay busLineOverlay) {
		owner = busLineOverlay;
	}

	@Override
	public void onClickedPopup(int index) {
	}
}
