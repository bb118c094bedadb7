/*
 * Listens for popup clicks on the track map and takes no action for any index.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class TrackPopupClickListener implements PopupClickListener {
	TrackPopupClickListener(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	final TaxiTrackActivity activity;

    @Override
    public void onClickedPopup(int index) {
    }
}
