/*
 * On a tap, hands the chosen transit plan to the shared data manager and opens
 * BusRoutePlanActivity with the start and end names as extras.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RouteItemClickListener implements AdapterView.OnItemClickListener {

    final BusRouteResultActivity activity;

    RouteItemClickListener(BusRouteResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The plan travels through dataManager rather than the intent, so it is stored before
        // startActivity.
        activity.dataManager.setTransitPlan(activity.routeResult.getPlan(position));
        Intent intent = new Intent(activity, BusRoutePlanActivity.class);
        intent.putExtra("start", activity.startNode.name);
        intent.putExtra("end", activity.endNode.name);
        activity.startActivity(intent);
    }

}
