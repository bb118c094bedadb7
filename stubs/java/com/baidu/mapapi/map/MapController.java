/*
 * Stand-in for the Baidu map SDK 2.x map controller (com.baidu.mapapi.map.MapController): sets the
 * MapView's centre and zoom level (kept within 3..19). Moves happen at once, without animation.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(float level) {
        mapView.zoom = Math.max(3, Math.min(19, level));
        mapView.requestLayout();
    }

    public void zoomIn() {
        setZoom(mapView.zoom + 1);
    }

    public void zoomOut() {
        setZoom(mapView.zoom - 1);
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            mapView.center = point;
            mapView.requestLayout();
        }
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void enableClick(boolean enabled) {
        mapView.clickEnabled = enabled;
    }
}
