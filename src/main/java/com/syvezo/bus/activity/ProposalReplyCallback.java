/*
 * Opens the given screen once a reply request finishes, attaching the replies as the "reply" extra
 * on success.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;

class ProposalReplyCallback implements ResultCallback {

	final BusProposalActivity activity;
	private final Intent intent;

	ProposalReplyCallback(BusProposalActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		activity.progressDialog.dismiss();
		intent.putExtra("reply", (ArrayList) result);
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(int actionId, String msg) {
		// On failure, a toast shows the message and the same intent is still started, just without
		// a "reply" extra.
		ToastUtils.showShortToast(msg);
		activity.progressDialog.dismiss();
		activity.startActivity(intent);
	}
}
