/*
 * Applies a transit route search result: dismisses the progress dialog, stores the result on the
 * activity where RoutePlanAdapter reads it, refreshes the list and writes the plan count into
 * countView.
 */
package com.syvezo.bus.activity;

import android.widget.TextView;

import com.baidu.mapapi.search.MKTransitRouteResult;
import com.syvezo.bus.R;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.ToastUtils;

/**
 * 公交查询回调
 *
 */
class TransitRouteCallback implements MapSearchManager.TransitResultListener {

    private final TextView countView;

    final BusRouteResultActivity activity;

    TransitRouteCallback(BusRouteResultActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void onTransitResult(MKTransitRouteResult result, int type) {
        activity.progressDialog.dismiss();
        int routeNum = 0;
        // A null result toasts "no result" and leaves the count at 0; it is still stored, so
        // RoutePlanAdapter's count drops to zero and the old rows disappear.
        if (result != null) {
            routeNum = result.getNumPlan();
        } else {
            ToastUtils.show(R.string.toast_bus_transfer_no_result);
        }
        activity.routeResult = result;
        activity.adapter.notifyDataSetChanged();
        countView.setText(String.format(activity.getString(R.string.bus_route_num), routeNum));
    }
}
