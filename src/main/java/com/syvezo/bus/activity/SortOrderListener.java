/*
 * Re-sorts the activity's routes in place when the sort radio button changes, then refreshes the
 * adapter; nothing happens before routes are loaded.
 */
package com.syvezo.bus.activity;

import android.widget.RadioGroup;

import com.syvezo.bus.R;

import java.util.Collections;
import java.util.Comparator;

class SortOrderListener implements RadioGroup.OnCheckedChangeListener {

    final BusRouteResultActivity2 activity;

    SortOrderListener(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (activity.routes != null) {
            // Any checked id other than the two tested below keeps the time ordering.
            Comparator comparator = activity.timeComparator;
            if (checkedId == R.id.bus_order_transfer) {
                comparator = activity.distanceComparator;
            } else if (checkedId == R.id.bus_order_station) {
                comparator = activity.transferComparator;
            }

            // The sort mutates the list the adapter reads, so notifyDataSetChanged must follow it.
            Collections.sort(activity.routes, comparator);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
