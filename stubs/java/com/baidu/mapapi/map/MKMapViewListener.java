/*
 * Stand-in for the Baidu map SDK 2.x map-state listener (com.baidu.mapapi.map.MKMapViewListener). The
 * stand-in MapView calls onMapMoveFinish when a drag ends; it has no base-map POIs, snapshots, animations
 * or tiles, so the other methods are not called.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
