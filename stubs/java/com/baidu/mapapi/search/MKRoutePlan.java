/*
 * Stand-in for the Baidu map SDK 2.x walking/driving plan (com.baidu.mapapi.search.MKRoutePlan): its legs.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {
    private final List<MKRoute> routes;

    MKRoutePlan(List<MKRoute> routes) {
        this.routes = routes;
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
