/*
 * Orders BusTransferRoute objects by ascending station count; both arguments are cast, so the
 * sorted list must hold only that type.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusTransferRoute;

import java.util.Comparator;

class StationCountComparator implements Comparator {

    final BusRouteResultActivity2 activity;

    StationCountComparator(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareStationCount((BusTransferRoute) a, (BusTransferRoute) b);
    }

    public int compareStationCount(BusTransferRoute a, BusTransferRoute b) {
        // Equal counts return 0, and Collections.sort is stable, so ties keep their previous
        // order.
        return Double.compare(a.getStationCount(), b.getStationCount());
    }

}
