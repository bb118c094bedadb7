/*
 * Listens for clicks on the driver overlay popup and takes no action, whatever index is clicked.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.map.PopupClickListener;

class PopupClickHandler implements PopupClickListener {
    PopupClickHandler(TaxiActivity.DriverOverlay target) {
        this.target = target;
    }

    final TaxiActivity.DriverOverlay target;

    @Override
    public void onClickedPopup(int index) {
    }

}
