/*
 * Shows one page of line-search results: on success it hides the progress bar, fills the
 * activity's results and refreshes the adapter; on failure it shows the message.
 */
package com.syvezo.bus.activity;

import android.view.View;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.net.http.model.PagedResponse;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class SearchCallback implements ResultCallback {
	final BusLineSearchActivity activity;

	SearchCallback(BusLineSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void onSuccess(int requestCode, Object resultData) {
		activity.progressBar.setVisibility(View.GONE);
		// Clearing first means each response replaces the list with its own page instead of
		// appending to earlier ones.
		activity.results.clear();
		PagedResponse<BusLine> reponse = (PagedResponse<BusLine>) resultData;
		activity.results.addAll(reponse.getResult());
		activity.resultAdapter.notifyDataSetChanged();
	}

	public void onFailure(int errorCode, String message) {
		ToastUtils.show(message);
		activity.progressBar.setVisibility(View.GONE);
	}
}
