/*
 * Radius menu handler on the map screen. It records the clicked index in the shared bicycleManager
 * and sets the activity's search radius from the matching array entry.
 */
package com.syvezo.bicycle.activity;

import android.view.View;
import android.widget.AdapterView;

class MapItemClickListener implements AdapterView.OnItemClickListener {

    final BicycleMapActivity activity;
    /**
     * One radius per menu item, indexed by click position, so it needs at least as many entries as
     * there are items.
     */
    private final int[] positions;

    MapItemClickListener(BicycleMapActivity activity, int[] positions) {
        this.activity = activity;
        this.positions = positions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bicycleManager.setSelectedIndex(position);
        activity.searchRadius = positions[position];
    }
}
