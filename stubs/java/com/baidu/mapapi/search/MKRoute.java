/*
 * Stand-in for the Baidu map SDK 2.x route leg (com.baidu.mapapi.search.MKRoute): a straight leg from
 * start to end with its length in metres; route type 1 = driving, 2 = walking.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
    public static final int ROUTE_TYPE_DRIVING = 1;
    public static final int ROUTE_TYPE_WALKING = 2;

    private final GeoPoint start;
    private final GeoPoint end;
    private final int distance;
    private final int routeType;

    MKRoute(GeoPoint start, GeoPoint end, int distance, int routeType) {
        this.start = start;
        this.end = end;
        this.distance = distance;
        this.routeType = routeType;
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    public int getDistance() {
        return distance;
    }

    public int getRouteType() {
        return routeType;
    }
}
