/*
 * Handles the nearby taxi search. A success is passed to a runnable on the UI thread to draw the
 * drivers, and a failure closes the dialog and shows a search-failed toast.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ProgressDialog;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;

class SearchCallback implements ResultCallback {
    private final ProgressDialog dialog;
    final TaxiActivity activity;

    SearchCallback(TaxiActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int operation, Object result) {
        // The raw result goes to the runnable unchecked, and it is cast to a List there.
        SearchResultRunnable runnable = new SearchResultRunnable(this, dialog, result);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onFailure(int operation, String msg) {
        dialog.dismiss();
        ToastUtils.showToast(R.string.toast_taxi_search_fail);
    }

}
