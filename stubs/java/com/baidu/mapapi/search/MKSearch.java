/*
 * Stand-in for the Baidu map SDK 2.x search service (com.baidu.mapapi.search.MKSearch).
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
    private MKSearchListener listener;
    private int transitPolicy = 3;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int setTransitPolicy(int policy) {
        transitPolicy = policy;
        return 0;
    }

    public int poiSearchInCity(String city, String keyword) {
        return -1;
    }

    public int poiSearchNearBy(String keyword, GeoPoint center, int radius) {
        return -1;
    }

    public int reverseGeocode(GeoPoint point) {
        return -1;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return -1;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        return -1;
    }
}
