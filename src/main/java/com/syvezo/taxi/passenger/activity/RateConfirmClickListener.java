/*
 * Confirm-button handler for the rating dialog. It carries the rating code that was passed to
 * showRateDialog and submits it unchanged through the tracking activity.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class RateConfirmClickListener implements DialogInterface.OnClickListener {
	final TaxiTrackActivity activity;
	private final int rate;
	RateConfirmClickListener(TaxiTrackActivity activity, int rate) {
		this.activity = activity;
		this.rate = rate;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitRate(rate);
	}

}
