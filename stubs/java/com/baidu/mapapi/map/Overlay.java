/*
 * Stand-in for the Baidu map SDK 2.x overlay base (com.baidu.mapapi.map.Overlay): what MapView.getOverlays()
 * holds. Nothing is drawn.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
