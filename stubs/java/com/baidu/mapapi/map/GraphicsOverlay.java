/*
 * Stand-in for the Baidu map SDK 2.x shape overlay (com.baidu.mapapi.map.GraphicsOverlay): keeps the
 * graphics (lines, circles) set on it, in order; nothing is drawn.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
    private final List<Graphic> graphics = new ArrayList<Graphic>();

    public GraphicsOverlay(MapView mapView) {
    }

    public void setData(Graphic graphic) {
        graphics.add(graphic);
    }

    public void removeAll() {
        graphics.clear();
    }
}
