/*
 * Stand-in for the Baidu map SDK 2.x base-map POI (com.baidu.mapapi.map.MapPoi). The stand-in map draws no
 * base map, so none is ever made; the type is only named by MKMapViewListener.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
