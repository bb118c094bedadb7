/*
 * Stand-in for the Baidu map SDK 2.x geometry (com.baidu.mapapi.map.Geometry): a circle (centre, radius
 * in metres) or a polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    GeoPoint[] points;
    int radius;

    public void setCircle(GeoPoint center, int radius) {
        this.points = new GeoPoint[] {center};
        this.radius = radius;
    }

    public void setPolyLine(GeoPoint[] points) {
        this.points = points;
        this.radius = 0;
    }
}
