/*
 * Opens the phone dialer with the driver's number filled in when the bound view is tapped, using
 * the driver reply given at construction.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;

/**
 * 拨打司机电话
 */
class CallDriverClickListener implements View.OnClickListener {
	final TaxiTrackActivity activity;
	private final DriverInfoQueryResponse driver;

	CallDriverClickListener(TaxiTrackActivity activity, DriverInfoQueryResponse driver) {
		this.activity = activity;
		this.driver = driver;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the dialer; the user still has to place the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.getPhone())));
	}
}
