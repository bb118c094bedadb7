/*
 * Finishes a create-favorite request from BusFavoriteSettingActivity. Either outcome dismisses the
 * activity's progress dialog. Success shows the fixed toast_bus_favorite_create string and failure
 * shows the returned message. Unlike the complaint callback, success leaves the activity open.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.R;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class CreateFavoriteCallback implements ResultCallback {
	final BusFavoriteSettingActivity activity;

	CreateFavoriteCallback(BusFavoriteSettingActivity paramBusFavoriteSettingActivity) {
		activity = paramBusFavoriteSettingActivity;
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		activity.progressDialog.dismiss();
		ToastUtils.showShortToast(R.string.toast_bus_favorite_create);
	}

	@Override
	public void onFailure(int paramInt, String paramString) {
		ToastUtils.showShortToast(paramString);
		activity.progressDialog.dismiss();
	}
}
