/*
 * Ends the waiting screen with a final outcome. On the UI thread it dismisses and clears any
 * cancel progress dialog, then shows a non-cancelable alert whose only button finishes
 * TaxiWaitActivity through FinishClickListener.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.AlertDialog;

import com.syvezo.taxi.R;

class WaitAlertRunnable implements Runnable {
	final TaxiWaitActivity activity;
	private final String message;

	WaitAlertRunnable(TaxiWaitActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(message).setPositiveButton(R.string.confirm, new FinishClickListener(this))
				.setCancelable(false).create().show();
	}
}
