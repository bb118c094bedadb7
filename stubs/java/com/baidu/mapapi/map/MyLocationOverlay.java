/*
 * Stand-in for the Baidu map SDK 2.x my-location overlay (com.baidu.mapapi.map.MyLocationOverlay): keeps
 * the last location data; in FOLLOWING mode each new location becomes the map's centre.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
    public enum LocationMode {
        NORMAL, FOLLOWING
    }

    private final MapView mapView;
    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;

    public MyLocationOverlay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setData(LocationData data) {
        this.data = data;
        follow();
    }

    public void enableCompass() {
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
        follow();
    }

    private void follow() {
        if (mode == LocationMode.FOLLOWING && data != null) {
            mapView.getController().setCenter(
                    new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
        }
    }
}
