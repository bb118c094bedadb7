/*
 * Applies a new set of nearby stations to the map. It first closes any open popup, then replaces
 * the activity's station list, refreshes the station overlay, drops the route overlay and redraws.
 * On failure it only shows the message and leaves the map unchanged.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class MapStationsCallback implements ResultCallback {

    final BicycleMapActivity activity;

    MapStationsCallback(BicycleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        // The open popup is closed before the list is replaced, because its view's tag indexes
        // into the old list.
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
            activity.mapView.removeView(activity.popupView);
        }
        // The list is cleared first, so this replaces the stations rather than appending to them.
        activity.stations.clear();
        activity.stations.addAll((List<BicycleStation>) result);
        activity.stationOverlay.refreshItems();
        activity.mapView.getOverlays().remove(activity.routeOverlay);
        activity.mapView.refresh();
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
    }

}
