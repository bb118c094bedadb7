/*
 * Stand-in for the Baidu map SDK 2.x place search result (com.baidu.mapapi.search.MKPoiResult): the places
 * of the first result page.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;

    MKPoiResult(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public int getCurrentNumPois() {
        return pois.size();
    }
}
