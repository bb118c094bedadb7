/*
 * Applies a station search response: hides the progress bar, empties the activity's station list,
 * merges the returned page's results in through mergeStations and refreshes the adapter; failure
 * toasts the message and hides the bar.
 */
package com.syvezo.bus.activity;

import android.view.View;

import com.syvezo.common.net.http.model.PagedResponse;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

/**
 * 站点查询回调
 *
 */
class StationSearchCallback implements ResultCallback {

    final BusStationSearchActivity activity;

    StationSearchCallback(BusStationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int statusCode, Object content) {
        activity.progressBar.setVisibility(View.GONE);

        // Clearing first makes each response replace the previous results instead of adding to
        // them.
        activity.stations.clear();
        PagedResponse response = (PagedResponse) content;
        // The raw List is passed on unchecked, so its elements must be what mergeStations expects.
        List stations = response.getResult();
        activity.mergeStations(stations);
        activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ToastUtils.show(errorMessage);
        activity.progressBar.setVisibility(View.GONE);
    }

}
