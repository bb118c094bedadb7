/*
 * Fills the activity's results from a POI search. It hides the progress bar and clears the old
 * list first, so a null or empty result leaves an empty list.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.syvezo.common.utils.MapSearchManager;

import java.util.ArrayList;

class PoiSearchListener implements MapSearchManager.PoiResultListener {
    PoiSearchListener(TaxiPoiInputActivity activity) {
		this.activity = activity;
	}

	final TaxiPoiInputActivity activity;

    @Override
    public void onPoiResult(MKPoiResult result, int type, int error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.results.clear();
        if (result != null && result.getCurrentNumPois() > 0) {
            ArrayList<MKPoiInfo> pois = result.getAllPoi();
            for (MKPoiInfo poi : pois) {
                // Types 2 and 4 are skipped, so only the other POI types reach the list and the
                // adapter.
                if (poi.ePoiType == 2 || poi.ePoiType == 4) {
                    continue;
                }
                activity.results.add(poi);
            }
        }
        activity.resultAdapter.notifyDataSetChanged();
    }
}
