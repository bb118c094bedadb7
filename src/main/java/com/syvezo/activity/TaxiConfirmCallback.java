/*
 * Handles the result of the taxi confirmation requested from MainActivity. Success dismisses the
 * activity's progress dialog and opens the taxi screen. Failure shows the returned message as a
 * toast and dismisses the dialog.
 */
package com.syvezo.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.passenger.activity.TaxiActivity;

class TaxiConfirmCallback implements ResultCallback {

    TaxiConfirmCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int action, Object data) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, TaxiActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int action, String result) {
        ToastUtils.showToast(result);
        activity.progressDialog.dismiss();
    }

    final MainActivity activity;
}
