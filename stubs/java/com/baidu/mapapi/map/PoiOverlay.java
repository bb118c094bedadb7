/*
 * Stand-in for the Baidu map SDK 2.x POI overlay (com.baidu.mapapi.map.PoiOverlay): one item per POI that
 * has a point (title = name, snippet = address).
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
    public PoiOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
        removeAll();
        for (MKPoiInfo poi : pois) {
            if (poi.pt != null) {
                addItem(new OverlayItem(poi.pt, poi.name, poi.address));
            }
        }
    }
}
