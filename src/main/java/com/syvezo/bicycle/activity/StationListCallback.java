/*
 * Handles a station list fetch. It dismisses the progress dialog, which must not be null, and
 * appends the result to the activity's stations. It then refreshes the adapter and the shown
 * refresh time; on failure it only shows the message.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class StationListCallback implements ResultCallback {

    final BicycleActivity activity;
    private final ProgressDialog dialog;

    StationListCallback(BicycleActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        dialog.dismiss();

        // The result is appended and the list is not cleared first, so any stations already
        // present stay.
        activity.stations.addAll((List<BicycleStation>) result);
        activity.adapter.notifyDataSetChanged();
        activity.updateRefreshTime();
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        dialog.dismiss();
    }

}
