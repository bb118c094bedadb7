/*
 * Handles the result of removing a favorite on the detail screen. Both outcomes dismiss the
 * activity's progress dialog. On success it shows a toast and sets the favorite button back to its
 * unfavorited label and a false tag; on failure it shows the message.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class DetailFavoriteDeleteCallback implements ResultCallback {

    final BicycleDetailActivity activity;

    DetailFavoriteDeleteCallback(BicycleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        activity.progressDialog.dismiss();

        ToastUtils.show(R.string.toast_bicycle_favorite_delete);
        // The Boolean tag stores the new favorite state next to the restored label.
        activity.favoriteButton.setTag(false);
        activity.favoriteButton.setText(R.string.bicycle_favorite);
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        activity.progressDialog.dismiss();
    }

}
