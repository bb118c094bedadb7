/*
 * Radius menu handler on the station list screen. It records the clicked index, picks the matching
 * radius option and starts a nearby-station search right away.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.widget.AdapterView;

class NearbyStationClickListener implements AdapterView.OnItemClickListener {

    final BicycleActivity activity;

    NearbyStationClickListener(BicycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bicycleManager.setSelectedIndex(position);
        activity.selectedRadius = activity.radiusOptions[position];
        activity.searchNearbyBicycleStation(view);
    }

}
