/*
 * Popup click listener for BusRouteOverlay; it holds its overlay and ignores popup clicks.
 */
package com.syvezo.bus.views;

import com.baidu.mapapi.map.PopupClickListener;

class TransferPopupListener implements PopupClickListener {

	final BusRouteOverlay owner;

	TransferPopupListener(BusRouteOverlay paramView) {
		this.owner = paramView;
	}

	@Override
	public void onClickedPopup(int index) {
	}
}
