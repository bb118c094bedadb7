/*
 * On success, opens TrainDetailActivity for the clicked train, passing its train number under
 * "train" and the stop list from TrainRouteHandler under "stop". On failure, it shows the error in
 * a toast. Both paths dismiss the progress dialog.
 */
package com.syvezo.train;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;

class TrainRouteCallback implements ResultCallback {
    final TrainTicketActivity activity;
    private final TrainTicketInfo info;

    TrainRouteCallback(TrainTicketActivity activity, TrainTicketInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        activity.progressDialog.dismiss();
        Intent toTrainDetail = new Intent(
                activity,
                TrainDetailActivity.class);
        toTrainDetail.putExtra("train", info.getTrainNum());
        // The cast to ArrayList selects the putExtra overload that takes a Serializable.
        toTrainDetail.putExtra("stop", (ArrayList<TrainStopInfo>) data);
        activity.startActivity(toTrainDetail);

    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
        activity.progressDialog.dismiss();
    }
}
