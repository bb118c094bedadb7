/*
 * Closes the dialog, appends the fetched items to the activity's transactions and tells the
 * adapter to redraw.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.ProgressDialog;

import java.util.List;

class HistoryUpdateRunnable implements Runnable {
    HistoryUpdateRunnable(HistorySearchCallback callback, ProgressDialog dialog, List list) {
        this.callback = callback;
        this.dialog = dialog;
        this.list = list;
    }

    final HistorySearchCallback callback;

    private final ProgressDialog dialog;
    private final List list;

    @Override
    public void run() {
        dialog.dismiss();
        // addAll appends rather than replaces, so rows already loaded stay, and a repeated query
        // adds its items again.
        callback.activity.transactions.addAll(list);
        callback.activity.adapter.notifyDataSetChanged();
    }
}
