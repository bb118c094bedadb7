/*
 * Stand-in for the Baidu navigation SDK's place search model (com.baidu.navisdk.model.PoiSearchModel): the
 * places of the last along-route search (the stand-in search finds none).
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public class PoiSearchModel {
    private final ArrayList<SearchPoi> poiList = new ArrayList<SearchPoi>();

    public ArrayList<SearchPoi> getPoiList() {
        return poiList;
    }
}
