/*
 * Handles the result of adding a favorite from a list row. Both outcomes dismiss the caller's
 * progress dialog. On success it shows a toast and restyles the captured button as favorited.
 */
package com.syvezo.bicycle.activity;

import android.app.ProgressDialog;
import android.widget.Button;

import com.syvezo.bicycle.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class FavoriteCreateCallback implements ResultCallback {

    final BicycleActivity activity;
    /**
     * Progress dialog supplied by the caller and dismissed here on either outcome.
     */
    private final ProgressDialog dialog;
    private final Button button;

    FavoriteCreateCallback(BicycleActivity activity, ProgressDialog dialog, Button button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        dialog.dismiss();

        ToastUtils.show(R.string.toast_bicycle_favorite_create);

        // A true tag makes FavoriteClickListener show the delete confirmation on the next click of
        // this button.
        button.setTag(true);
        button.setText(R.string.bicycle_already_favorite);
        // Text turns green to mark the favorited state, matching the already-favorite label.
        button.setTextColor(activity.getResources().getColor(R.color.green_text));
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        dialog.dismiss();
    }

}
