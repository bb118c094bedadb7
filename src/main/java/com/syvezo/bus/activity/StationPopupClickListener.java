/*
 * Receives taps on a popup in the station map screen; onClickedPopup has an empty body, so taps
 * have no effect.
 */
package com.syvezo.bus.activity;

import com.baidu.mapapi.map.PopupClickListener;

class StationPopupClickListener implements PopupClickListener {

    final BusStationMapActivity activity;

    StationPopupClickListener(BusStationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {

    }

}
