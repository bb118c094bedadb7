/*
 * Stand-in for the Baidu map SDK 2.x geocoding result (com.baidu.mapapi.search.MKAddrInfo); type 1 =
 * reverse geocoding (point to address), with the places around the point.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKAddrInfo {
    public static final int MK_REVERSEGEOCODE = 1;

    public int type;
    public MKGeocoderAddressComponent addressComponents;
    public ArrayList<MKPoiInfo> poiList;
}
