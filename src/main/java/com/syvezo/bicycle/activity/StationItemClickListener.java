/*
 * Opens the detail screen for a tapped row. The station is passed through the shared
 * bicycleManager, not through the Intent.
 */
package com.syvezo.bicycle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.bicycle.model.BicycleStation;

class StationItemClickListener implements AdapterView.OnItemClickListener {

    final BicycleActivity activity;

    StationItemClickListener(BicycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position counts header rows, so they are subtracted; with one header, position
        // 3 maps to stations index 2.
        int headerCount = activity.listView.getHeaderViewsCount();
        activity.bicycleManager.setSelectedStation(activity.stations.get(position - headerCount));
        Intent intent = new Intent(activity, BicycleDetailActivity.class);
        activity.startActivity(intent);
    }
}
