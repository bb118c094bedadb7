/*
 * Dialog button handler that asks the passenger session held by a TaxiWaitActivity to cancel the
 * pending taxi call.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class CancelCallClickListener implements DialogInterface.OnClickListener {
	final TaxiWaitActivity activity;
	CancelCallClickListener(TaxiWaitActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.taxiService.cancelTaxi();
	}

}
