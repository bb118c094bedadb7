/*
 * Stand-in for the Baidu map SDK 2.x route overlay (com.baidu.mapapi.map.RouteOverlay): keeps the walking
 * or driving route set on it; nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
    MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }
}
