/*
 * Opens the detail screen for the station whose map popup was tapped. The station is passed
 * through the shared bicycleManager, not through the Intent.
 */
package com.syvezo.bicycle.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.syvezo.bicycle.model.BicycleStation;

class MapPopupClickListener implements PopupClickListener {

    final BicycleMapActivity activity;

    MapPopupClickListener(BicycleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        // The station's index in the stations list comes from the popup view's tag; the index
        // argument is not used.
        int pos = (Integer) activity.popupView.getTag();
        activity.bicycleManager.setSelectedStation((BicycleStation) activity.stations.get(pos));
        Intent intent = new Intent(activity, BicycleDetailActivity.class);
        activity.startActivity(intent);
    }

}
