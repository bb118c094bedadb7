/*
 * Shows a non-cancelable alert with the given message over a TaxiActivity, with its only button
 * wired to FinishDialogListener, which receives this runnable. run() builds a dialog, so it has to
 * execute on the UI thread.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.AlertDialog;

import com.syvezo.taxi.R;

class TaxiAlertRunnable implements Runnable {
	final TaxiActivity activity;
	private final String message;

	TaxiAlertRunnable(TaxiActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	@Override
	public void run() {
		new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.confirm, new FinishDialogListener(this)).create().show();

	}
}
