/*
 * Takes the result of loading proposals and replaces the activity's list with it, ending the
 * pull-to-refresh state on both success and failure.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusProposal;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class ProposalLoadCallback implements ResultCallback {

	final BusProposalActivity activity;

	ProposalLoadCallback(BusProposalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		activity.pullToRefreshList.onRefreshComplete();
		// Clearing before adding makes a reload replace the list, not append to it; the result
		// must be a List of BusProposal.
		activity.proposals.clear();
		activity.proposals.addAll((List<BusProposal>) result);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, String msg) {
		ToastUtils.showShortToast(msg);
		activity.pullToRefreshList.onRefreshComplete();
	}
}
