/*
 * Maps the checked order radio button to a transit policy on the route searcher, then starts a new
 * search.
 */
package com.syvezo.bus.activity;

import android.widget.RadioGroup;

import com.syvezo.bus.R;

class TransitPolicyListener implements RadioGroup.OnCheckedChangeListener {

    final BusRouteResultActivity activity;

    TransitPolicyListener(BusRouteResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.bus_order_time) {
            activity.routeSearcher.setTransitPolicy(3);
        } else if (checkedId == R.id.bus_order_transfer) {
            activity.routeSearcher.setTransitPolicy(4);
        } else if (checkedId == R.id.bus_order_walk) {
            activity.routeSearcher.setTransitPolicy(5);
        }
        // Runs on every change, so an id matched by none of the branches repeats the search with
        // the previous policy.
        activity.startSearch();
    }

}
