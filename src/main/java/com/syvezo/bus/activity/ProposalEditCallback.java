/*
 * Closes the proposal edit screen after a successful save and hands the saved proposal back to the
 * caller.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.bus.model.BusProposal;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class ProposalEditCallback implements ResultCallback {

	final BusProposalEditActivity activity;

	ProposalEditCallback(BusProposalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		activity.progressDialog.dismiss();
		Intent data = new Intent();
		// The result must be a BusProposal; it goes back under the "proposal" key with RESULT_OK.
		data.putExtra("proposal", (BusProposal) result);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure(int actionId, String msg) {
		ToastUtils.showShortToast(msg);
		// On failure the screen stays open, so the user's input remains for another try.
		activity.progressDialog.dismiss();
	}
}
