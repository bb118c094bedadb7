/*
 * Applies a radius picked on the seek bar and starts a fresh search. The radius is stored even
 * when no location is found, but the list and paging are reset only when one is, so a failed
 * lookup keeps the previous results.
 */
package com.syvezo.poi;

import android.view.View;
import android.widget.AdapterView;

import com.syvezo.common.utils.ToastUtils;

class RadiusItemClickListener implements AdapterView.OnItemClickListener {

    final PoiSearchNearbyActivity activity;

    private final int[] radiusOptions;

    RadiusItemClickListener(PoiSearchNearbyActivity activity, int[] radiusOptions) {
        this.activity = activity;
        this.radiusOptions = radiusOptions;
    }
    
    @Override
    public synchronized void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        activity.radius = radiusOptions[position];
        activity.location = activity.locationService.getLastLocation();
        if(activity.location == null) {
            ToastUtils.showShortToast(R.string.toast_location_failed);
        } else {
        	// pageNum is reset before searchPoi because the request URL reads it.
        	activity.pageNum = 0;
        	activity.poiList.clear();
        	activity.poiAdapter.notifyDataSetChanged();
        	activity.hideFooter();
        	activity.searchPoi(true);
        }
    }
}
