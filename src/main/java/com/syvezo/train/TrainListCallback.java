/*
 * Applies a train list result to TrainTicketActivity: it dismisses the progress dialog, replaces
 * trainTickets with the new list, refreshes the adapter and shows the count. On failure it shows
 * the error in a toast and leaves the list as it was.
 */
package com.syvezo.train;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class TrainListCallback implements ResultCallback {
    final TrainTicketActivity activity;

    TrainListCallback(TrainTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        activity.progressDialog.dismiss();
        activity.trainTickets.clear();
        List<TrainTicketInfo> tmpList = (List<TrainTicketInfo>) data;
        // A null result leaves the list empty, so the count shows 0.
        if (tmpList != null) {
            activity.trainTickets.addAll(tmpList);
        }
        activity.adapter.notifyDataSetChanged();
        activity.routeNumView.setText(String.format(activity.getString(R.string.train_route_num), activity.trainTickets.size()));
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
        activity.progressDialog.dismiss();
    }
}
