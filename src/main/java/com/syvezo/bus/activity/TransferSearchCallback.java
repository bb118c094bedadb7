/*
 * Receives the transfer search result: dismisses the progress dialog, stores the routes on the
 * activity sorted by the time comparator, refreshes the list and route count, and toasts when no
 * route was found; failure dismisses the dialog and toasts the message.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

class TransferSearchCallback implements ResultCallback {

    final BusRouteResultActivity2 activity;

    TransferSearchCallback(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(int statusCode, Object content) {
        activity.progressDialog.dismiss();
        activity.routes = (List<BusTransferRoute>) content;
        // Results start in time order whatever sort button was checked before, since
        // SortOrderListener re-sorts only when the choice changes.
        Collections.sort(activity.routes, activity.timeComparator);
        activity.adapter.notifyDataSetChanged();
        // bus_route_num is a format string that receives the route count, e.g. 0 for an empty
        // list.
        activity.routeNumView.setText(String.format(activity.getString(R.string.bus_route_num),
                activity.routes.size()));
        // An empty list still updates the count before the no-result toast.
        if (activity.routes.size() < 1) {
            ToastUtils.show(R.string.toast_bus_transfer_no_result);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.progressDialog.dismiss();
        ToastUtils.show(msg);
    }

}
