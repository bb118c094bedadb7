/*
 * Stand-in for the Baidu map SDK 2.x map touch listener (com.baidu.mapapi.map.MKMapTouchListener), told by
 * the stand-in MapView of taps and long presses on the map (double taps are not recognised).
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
    void onMapClick(GeoPoint point);

    void onMapDoubleClick(GeoPoint point);

    void onMapLongClick(GeoPoint point);
}
