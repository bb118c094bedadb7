/*
 * Stand-in for the Baidu map SDK 2.x walking search result (com.baidu.mapapi.search.MKWalkingRouteResult).
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
    private final List<MKRoutePlan> plans;

    MKWalkingRouteResult(List<MKRoutePlan> plans) {
        this.plans = plans;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
