/*
 * Handles the result of one paged bulletin request for BusBulletinActivity, working directly on
 * the activity's bulletins list, adapter and footer. On success it adds the page's results to that
 * list and redraws the adapter. It then adds or removes the load-more footer by comparing the list
 * size with the total the response reports. On failure it only shows the message as a toast and
 * resets the button and loading views.
 */
package com.syvezo.bus.activity;

import android.view.View;

import com.syvezo.common.net.http.model.PagedResponse;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class BulletinPageCallback implements ResultCallback {
	final BusBulletinActivity activity;
	/**
	 * Requested page number; zero or below marks a fresh first load that replaces the list.
	 */
	private final int page;

	BulletinPageCallback(BusBulletinActivity busBulletinActivity,
			int paramInt) {
		activity = busBulletinActivity;
		page = paramInt;
	}

	@Override
	public void onSuccess(int paramInt, Object paramObject) {
		activity.bulletinList.f();
		if (activity.bulletins.size() > 0) {
			activity.loadMoreButton.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}
		// Clearing comes after the visibility check above, so that check still sees the list as it
		// was before this page arrived.
		if (page <= 0) {
			activity.bulletins.clear();
		}

		PagedResponse response = (PagedResponse) paramObject;
		activity.bulletins.addAll(response.getResult());
		activity.adapter.notifyDataSetChanged();

		long total = response.getPageParam().getTotalNum();
		// Example: a total of 45 with 40 items held keeps the footer; once all 45 are held it is
		// removed.
		if (activity.bulletins.size() < total) {
			activity.addLoadMoreFooter();
		} else {
			activity.removeLoadMoreFooter();
		}

	}

	@Override
	public void onFailure(int paramInt, String msg) {
		ToastUtils.showShortToast(msg);
		activity.bulletinList.f();
		if (activity.bulletins.size() > 0) {
			activity.loadMoreButton.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
