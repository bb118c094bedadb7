/*
 * Stand-in for the Baidu map SDK 2.x marker item (com.baidu.mapapi.map.OverlayItem): point, title,
 * snippet and an optional own marker.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private GeoPoint point;
    private final String title;
    private final String snippet;
    Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public void setGeoPoint(GeoPoint point) {
        this.point = point;
    }
}
