/*
 * Appends one page of stations to the list screen and updates the footer. The progress dialog may
 * be null, and then no dialog is dismissed. After the append, the footer stays while fewer
 * stations are loaded than the server's total, and it is hidden once all are in. On either
 * outcome, a list that already held rows gets its footer reset from the spinner back to the more
 * text.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.model.PagedResponse;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class PagedStationCallback implements ResultCallback {

    final BicycleActivity activity;
    private final ProgressDialog dialog;

    PagedStationCallback(BicycleActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Checked before the append, so this footer reset applies only when earlier pages were
        // already loaded.
        if (activity.stations.size() > 0) {
            activity.moreText.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        }

        PagedResponse response = (PagedResponse) result;
        activity.stations.addAll((List<BicycleStation>) response.getResult());
        activity.adapter.notifyDataSetChanged();

        // For example, 40 stations loaded with totalNum 55 keeps the footer for another page; at
        // 55 it is hidden.
        long count = response.getPageParam().getTotalNum();
        if (activity.stations.size() < count) {
            activity.showLoadingFooter();
        } else {
            activity.hideLoadingFooter();
        }

        activity.updateRefreshTime();
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        if (dialog != null) {
            dialog.dismiss();
        }

        // On failure the footer goes back to the more text so another page can be requested.
        if (activity.stations.size() > 0) {
            activity.moreText.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

}
