/*
 * Stand-in for the Baidu map SDK 2.x transit search result (com.baidu.mapapi.search.MKTransitRouteResult):
 * the plans, best first for the chosen policy.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
    private final List<MKTransitRoutePlan> plans;

    MKTransitRouteResult(List<MKTransitRoutePlan> plans) {
        this.plans = plans;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
