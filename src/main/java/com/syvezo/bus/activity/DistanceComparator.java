/*
 * Orders BusTransferRoute objects by ascending total distance; both arguments are cast, so the
 * sorted list must hold only that type.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusTransferRoute;

import java.util.Comparator;

class DistanceComparator implements Comparator {

    final BusRouteResultActivity2 activity;

    DistanceComparator(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareDistance((BusTransferRoute) a, (BusTransferRoute) b);
    }

    public int compareDistance(BusTransferRoute a, BusTransferRoute b) {
        // Double.compare gives a consistent order even for NaN and negative zero.
        return Double.compare(a.getTotalDistance(), b.getTotalDistance());
    }

}
