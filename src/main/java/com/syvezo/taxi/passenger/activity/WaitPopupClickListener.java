/*
 * Click handler for the popup on the waiting map's pickup pin; clicks are accepted and ignored.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class WaitPopupClickListener implements PopupClickListener {
	final TaxiWaitActivity.PassengerOverlay overlay;
	WaitPopupClickListener(TaxiWaitActivity.PassengerOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClickedPopup(int index) {

	}

}
