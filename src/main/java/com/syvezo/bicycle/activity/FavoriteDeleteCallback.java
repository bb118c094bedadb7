/*
 * Handles the result of removing a favorite from a list row. Both outcomes dismiss the caller's
 * progress dialog. On success it shows a toast and restyles the captured button as not favorited.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;
import android.widget.Button;

import com.syvezo.bicycle.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class FavoriteDeleteCallback implements ResultCallback {

    final BicycleActivity activity;
    /**
     * Progress dialog supplied by the caller and dismissed here on either outcome.
     */
    private final ProgressDialog dialog;
    private final Button button;

    FavoriteDeleteCallback(BicycleActivity activity, ProgressDialog dialog, Button button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        dialog.dismiss();

        ToastUtils.show(R.string.toast_bicycle_favorite_delete);

        // A false tag makes FavoriteClickListener add the favorite directly on the next click of
        // this button.
        button.setTag(false);
        button.setText(R.string.bicycle_favorite);
        // Text goes back to black to mark the unfavorited state.
        button.setTextColor(activity.getResources().getColor(R.color.black_text));
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        dialog.dismiss();
    }

}
