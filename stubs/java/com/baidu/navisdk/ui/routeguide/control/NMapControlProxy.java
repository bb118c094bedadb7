/*
 * Stand-in for the Baidu navigation SDK's map proxy (com.baidu.navisdk.ui.routeguide.control.NMapControlProxy),
 * part of a renderer: keeps the navigation map's status (centre, level 3-19); nothing is drawn, so every
 * screen position is the map's centre.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class NMapControlProxy {
    private static final double HALF_WORLD = 20037508.34;
    private static NMapControlProxy instance;

    private MapStatus status = new MapStatus();

    public static synchronized NMapControlProxy getInstance() {
        if (instance == null) {
            instance = new NMapControlProxy();
        }
        return instance;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateTo(MapStatus status, int millis) {
        if (status != null) {
            this.status = status;
        }
    }

    public int getZoomLevel() {
        return (int) status._Level;
    }

    public void zoomIn() {
        status._Level = Math.min(19, status._Level + 1);
    }

    public void zoomOut() {
        status._Level = Math.max(3, status._Level - 1);
    }

    /** The map's centre (Mercator metres back to 1e-5 degrees). */
    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        double lng = status._CenterPtX / HALF_WORLD * 180;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(status._CenterPtY / HALF_WORLD * Math.PI)) - Math.PI / 2);
        return new GeoPoint((int) (lng * 1e5), (int) (lat * 1e5));
    }

    public void setLayerMode(int mode) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void updateLayer(int layer) {
    }

    public void showTrafficMap(boolean show) {
    }

    public void switchITSMode(boolean on) {
    }
}
