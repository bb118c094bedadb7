/*
 * Stand-in for the Baidu map SDK 2.x place (com.baidu.mapapi.search.MKPoiInfo). ePoiType: 0 place, 1 bus
 * stop, 2 bus line, 3 subway station, 4 subway line (lines have no point).
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public int ePoiType;
    public GeoPoint pt;
}
