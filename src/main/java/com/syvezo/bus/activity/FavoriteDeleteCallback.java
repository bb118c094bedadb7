/*
 * Finishes the fragment's favorite deletion request: both outcomes dismiss the progress dialog,
 * then success shows a fixed confirmation toast and failure toasts the received error message.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class FavoriteDeleteCallback implements ResultCallback {

    final BusStoreFragment fragment;

    FavoriteDeleteCallback(BusStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object content) {
        fragment.progressDialog.dismiss();
        ToastUtils.show(R.string.toast_bus_favorite_delete);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ToastUtils.show(errorMessage);
        fragment.progressDialog.dismiss();
    }

}
