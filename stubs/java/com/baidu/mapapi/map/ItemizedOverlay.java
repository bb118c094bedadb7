/*
 * Stand-in for the Baidu map SDK 2.x marker overlay (com.baidu.mapapi.map.ItemizedOverlay): keeps its
 * items in order. MapView calls onTap(index) when a tap lands on an item, onTap(point, mapView) when it
 * lands on the map beside every item. getCenter is the first item's point.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final List<T> items = new ArrayList<T>();

    /** Nothing is drawn, so the default marker is not kept. */
    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(T item) {
        items.add(item);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    /** The item's point was changed in place; the list holds the item itself, so nothing is left to do. */
    public boolean updateItem(T item) {
        return items.contains(item);
    }

    public GeoPoint getCenter() {
        return items.isEmpty() ? null : items.get(0).getPoint();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
