/*
 * Dialog button handler that closes the TaxiWaitActivity reached through the WaitAlertRunnable
 * that built the dialog.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final WaitAlertRunnable alert;
	FinishClickListener(WaitAlertRunnable alert) {
		this.alert = alert;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		alert.activity.finish();
	}

}
