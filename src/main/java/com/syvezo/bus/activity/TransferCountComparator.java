/*
 * Orders BusTransferRoute objects by ascending transfer count; both arguments are cast, so the
 * sorted list must hold only that type.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusTransferRoute;

import java.util.Comparator;

class TransferCountComparator implements Comparator {

    final BusRouteResultActivity2 activity;

    TransferCountComparator(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareTransferCount((BusTransferRoute) a, (BusTransferRoute) b);
    }

    public int compareTransferCount(BusTransferRoute a, BusTransferRoute b) {
        // Equal counts compare as 0 and keep their prior order under the stable Collections.sort.
        return Double.compare(a.getTranferCount(), b.getTranferCount());
    }

}
