/*
 * Applies one page of ticket results to the ticket screen. It closes the progress dialog and,
 * after the first page, restores the load-more view; it then either appends the tickets and
 * advances page, or hides the footer when the result is null.
 */
package com.syvezo.coach;

import android.view.View;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class TicketLoadCallback implements ResultCallback {
    final CoachTicketActivity activity;

    TicketLoadCallback(CoachTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        activity.progressDialog.dismiss();
        if (activity.page > 0) {
            activity.loadMoreView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
        // A null result ends paging, while a non-null list, even an empty one, still increments
        // page.
        if (null == response) {
            activity.hideFooter();
        } else {
            activity.tickets.addAll((List) response);
            activity.adapter.notifyDataSetChanged();
            activity.page++;
            activity.showFooter();
        }
    }

    @Override
    public void onFailure(int status, String response) {
        // On failure the response text is shown and page is left unchanged.
        ToastUtils.show(response);
        activity.progressDialog.dismiss();
        if (activity.page > 0) {
            activity.loadMoreView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
