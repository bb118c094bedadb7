/*
 * Handles the result of adding a favorite on the detail screen. Both outcomes dismiss the
 * activity's progress dialog. On success it shows a toast and switches the activity's favorite
 * button to its favorited state; on failure it shows the message.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class DetailFavoriteCreateCallback implements ResultCallback {

    final BicycleDetailActivity activity;

    DetailFavoriteCreateCallback(BicycleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        activity.progressDialog.dismiss();

        ToastUtils.show(R.string.toast_bicycle_favorite_create);
        // The Boolean tag stores the new favorite state next to the changed label.
        activity.favoriteButton.setTag(true);
        activity.favoriteButton.setText(R.string.bicycle_favorite_cancel);
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        activity.progressDialog.dismiss();
    }

}
