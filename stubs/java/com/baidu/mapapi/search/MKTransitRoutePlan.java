/*
 * Stand-in for the Baidu map SDK 2.x transit plan (com.baidu.mapapi.search.MKTransitRoutePlan): n rides
 * and n + 1 walking legs (route i leads to ride i; the last one to the end), with the total distance.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRoutePlan {
    private final List<MKRoute> routes;
    private final List<MKLine> lines;
    private final int distance;

    MKTransitRoutePlan(List<MKRoute> routes, List<MKLine> lines, int distance) {
        this.routes = routes;
        this.lines = lines;
        this.distance = distance;
    }

    public int getNumRoute() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    public int getDistance() {
        return distance;
    }
}
