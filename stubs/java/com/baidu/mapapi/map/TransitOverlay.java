/*
 * Stand-in for the Baidu map SDK 2.x transit plan overlay (com.baidu.mapapi.map.TransitOverlay): keeps the
 * plan set on it; its centre is the middle of the box around the plan's routes. Nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TransitOverlay extends Overlay {
    MKTransitRoutePlan plan;

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }

    public GeoPoint getCenter() {
        if (plan == null || plan.getNumRoute() == 0) {
            return null;
        }
        int top = Integer.MIN_VALUE, bottom = Integer.MAX_VALUE, right = Integer.MIN_VALUE, left = Integer.MAX_VALUE;
        for (int i = 0; i < plan.getNumRoute(); i++) {
            MKRoute route = plan.getRoute(i);
            for (GeoPoint p : new GeoPoint[] {route.getStart(), route.getEnd()}) {
                top = Math.max(top, p.getLatitudeE6());
                bottom = Math.min(bottom, p.getLatitudeE6());
                right = Math.max(right, p.getLongitudeE6());
                left = Math.min(left, p.getLongitudeE6());
            }
        }
        return new GeoPoint((top + bottom) / 2, (left + right) / 2);
    }
}
