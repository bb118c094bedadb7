/*
 * Stand-in for the Baidu map SDK 2.x popup (com.baidu.mapapi.map.PopupOverlay): showPopup puts the view
 * into the MapView above the point (offset pixels higher); a click on it goes to the listener as
 * onClickedPopup(0); hidePop takes it off the map.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View shown;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(View view, GeoPoint point, int offset) {
        hidePop();
        shown = view;
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickedPopup(0);
                }
            });
        }
        mapView.showPopup(view, point, offset);
    }

    public void hidePop() {
        if (shown != null) {
            mapView.removeView(shown);
            shown = null;
        }
    }
}
