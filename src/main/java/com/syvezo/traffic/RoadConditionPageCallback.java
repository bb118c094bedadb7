/*
 * Applies a road-condition page result to the traffic screen. It restores the footer's load-more
 * text, then replaces or extends the shared list and refreshes the adapter. The footer stays while
 * the server total is not yet reached.
 */
package com.syvezo.traffic;

import android.view.View;

import com.syvezo.common.net.http.model.PagedResponse;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class RoadConditionPageCallback implements ResultCallback {
	final TrafficActivity activity;
	private final int pageIndex;

	RoadConditionPageCallback(TrafficActivity activity, int pageOffset) {
		this.activity = activity;
		// The offset is the item count the request started from, not a page number.
		this.pageIndex = pageOffset;
	}

	@Override
	public void onSuccess(int code, Object data) {
		activity.pullToRefreshList.f();
		// Checked before any clearing, so it looks at the items from before this response.
		if (activity.roadConditions.size() > 0) {
			activity.loadMoreText.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}

		// Offset 0 comes from a refresh or first load and replaces the list; any later offset
		// appends.
		if (pageIndex <= 0) {
			activity.roadConditions.clear();
		}

		@SuppressWarnings("unchecked")
		PagedResponse<RoadCondition> response = (PagedResponse<RoadCondition>) data;
		activity.roadConditions.addAll(response.getResult());
		activity.adapter.notifyDataSetChanged();

		long totalNum = response.getPageParam().getTotalNum();
		// For example, 40 loaded of 45 keeps the footer, while 45 of 45 removes it.
		if (activity.roadConditions.size() < totalNum) {
			activity.showFooter();
		} else {
			activity.hideFooter();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		ToastUtils.show(message);
		activity.pullToRefreshList.f();
		if (activity.roadConditions.size() > 0) {
			activity.loadMoreText.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
