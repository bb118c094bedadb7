/*
 * On a tap, stores the chosen transfer route in the shared data manager and opens
 * BusRoutePlanActivity2 with the start and end names and coordinates as extras.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.bus.model.BusTransferRoute;

class TransferRouteClickListener implements AdapterView.OnItemClickListener {

    final BusRouteResultActivity2 activity;

    TransferRouteClickListener(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The route itself goes through dataManager, not the intent, so it is set before
        // startActivity.
        activity.dataManager.setTransferRoute((BusTransferRoute) activity.routes.get(position));
        Intent intent = new Intent(activity, BusRoutePlanActivity2.class);
        intent.putExtra("start", activity.startPoi.getName());
        // Coordinates are held as integers scaled by a million; dividing by 1E6 gives degrees as a
        // double, e.g. 39915000 becomes 39.915.
        intent.putExtra("start_lat", activity.startPoi.getLatE6().intValue() / 1E6);
        intent.putExtra("start_lng", activity.startPoi.getLngE6().intValue() / 1E6);
        intent.putExtra("end", activity.endPoi.getName());
        intent.putExtra("end_lat", activity.endPoi.getLatE6().intValue() / 1E6);
        intent.putExtra("end_lng", activity.endPoi.getLngE6().intValue() / 1E6);
        activity.startActivity(intent);
    }

}
