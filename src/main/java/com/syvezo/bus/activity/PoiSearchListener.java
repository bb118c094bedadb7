/*
 * Turns a place search result into poiList: the list is cleared on every call, refilled with each
 * result that is not a bus or subway line, and the adapter is notified even when nothing matched.
 */
package com.syvezo.bus.activity;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.MapSearchManager;

/**
 * POI查询回调
 *
 */
class PoiSearchListener implements MapSearchManager.PoiResultListener {

    final RouteSearchPoiActivity activity;

    PoiSearchListener(RouteSearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiResult(MKPoiResult result, int type, int error) {
        activity.progress.setVisibility(View.GONE);
        activity.poiList.clear();
        // A null result or zero results leave the list empty, so a failed search simply shows no
        // rows; the error argument is not read.
        if (result != null && result.getCurrentNumPois() > 0) {
            for (MKPoiInfo poi : result.getAllPoi()) {
                // skip bus lines (2) and subway lines (4)
                if (poi.ePoiType != 2 && poi.ePoiType != 4) {
                    activity.poiList.add(new PoiInfo(poi));
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

}
