/*
 * Handles a fresh station fetch on the detail screen. On success it dismisses the progress dialog,
 * copies the new lastNumber into the activity's existing station object and redraws the status. On
 * failure it shows the message and dismisses the dialog.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class DetailStationLoadCallback implements ResultCallback {

    final BicycleDetailActivity activity;

    DetailStationLoadCallback(BicycleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        activity.progressDialog.dismiss();

        BicycleStation station = (BicycleStation) result;
        // Only lastNumber is copied; every other field of the activity's station keeps its earlier
        // value.
        activity.station.setLastNumber(station.getLastNumber());

        activity.showStatus();
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        activity.progressDialog.dismiss();
    }

}
