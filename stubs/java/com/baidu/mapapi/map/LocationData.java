/*
 * Stand-in for the Baidu map SDK 2.x my-location data (com.baidu.mapapi.map.LocationData) shown by
 * MyLocationOverlay.
 */
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
