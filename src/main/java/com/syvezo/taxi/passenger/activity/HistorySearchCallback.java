/*
 * Receives the history query result and passes the list to a runnable on the UI thread, which
 * fills the activity's list. On failure the progress dialog is closed and nothing else happens.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ProgressDialog;

import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class HistorySearchCallback implements ResultCallback {
    private final ProgressDialog dialog;
    final TaxiHistoryActivity activity;

    HistorySearchCallback(TaxiHistoryActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int operation, Object result) {
        final List list = (List) result;
        activity.runOnUiThread(new HistoryUpdateRunnable(this, dialog, list));
    }

    @Override
    public void onFailure(int operation, String errMSg) {
        dialog.dismiss();
    }
}
