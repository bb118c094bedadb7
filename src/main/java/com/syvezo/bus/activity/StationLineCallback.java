/*
 * Handles a bus line lookup from the station detail screen: the progress dialog is dismissed
 * either way, success stores and prepares the returned BusLine in the data manager before opening
 * BusLineDetailActivity, and failure toasts the message.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class StationLineCallback implements ResultCallback {

    final BusStationDetailActivity activity;

    StationLineCallback(BusStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object content) {
        activity.progressDialog.dismiss();
        BusLine line = (BusLine) content;
        // The line reaches the detail screen through dataManager, not the intent, so setBusLine
        // and prepareBusLine run before it starts.
        activity.dataManager.setBusLine(line);
        activity.dataManager.prepareBusLine();
        Intent intent = new Intent(activity, BusLineDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ToastUtils.show(errorMessage);
        activity.progressDialog.dismiss();
    }

}
