/*
 * Handles the result of the flight search. On success it replaces the activity's flight list with
 * the returned flights, refreshes the adapter and writes the route count into its label. On
 * failure it shows the error message as a toast. Both paths close the progress dialog.
 */
package com.syvezo.flight;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class FlightResultCallback implements ResultCallback {
	final FlightTicketActivity activity;

	FlightResultCallback(FlightTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		activity.progressDialog.dismiss();
		activity.flights.clear();
		// Clearing and refilling keeps the same list instance, which the adapter reads directly.
		activity.flights.addAll((List<FlightInfo>) data);
		activity.adapter.notifyDataSetChanged();
		activity.routeNumView.setText(String.format(activity.getString(R.string.flight_route_num), activity.flights.size()));
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		ToastUtils.showToast(errorMessage);
		activity.progressDialog.dismiss();
	}
}
