/*
 * Stand-in for the Baidu map SDK 2.x driving search result (com.baidu.mapapi.search.MKDrivingRouteResult): its
 * plans.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {
    private final List<MKRoutePlan> plans;

    MKDrivingRouteResult(List<MKRoutePlan> plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
