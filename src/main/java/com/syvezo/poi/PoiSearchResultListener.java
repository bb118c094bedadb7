/*
 * Receives city search results for the POI input screen, hides the progress bar and replaces
 * poiResults with the new entries before refreshing the adapter.
 */
package com.syvezo.poi;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.utils.MapSearchManager;

class PoiSearchResultListener implements MapSearchManager.PoiResultListener {

	final DrivingPoiInputActivity activity;
	
	PoiSearchResultListener(DrivingPoiInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPoiResult(MKPoiResult result, int type, int error) {
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.poiResults.clear();
        if (result != null && result.getCurrentNumPois() > 0) {
            for (MKPoiInfo info : result.getAllPoi()) {
                // Entries of type 2 and 4 are dropped; a null or empty result leaves the list
                // cleared.
                if (info.ePoiType == 2 || info.ePoiType == 4) {
                    continue;
                }
                this.activity.poiResults.add(info);
            }
        }
        this.activity.resultAdapter.notifyDataSetChanged();
	}
}
