/*
 * Handles the result of a route line lookup: it stores the line and its start and end stations in
 * the activity's busManager, then opens BusLineDetailActivity.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class RoutePlanCallback implements ResultCallback {

	final BusRoutePlanActivity activity;
	private final String startName;
	private final String endName;

	RoutePlanCallback(BusRoutePlanActivity activity, String _startName,
			String _endName) {
		this.activity = activity;
		this.startName = _startName;
		this.endName = _endName;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		activity.progressDialog.dismiss();
		BusLine line = (BusLine) result;
		activity.busManager.setCurrentLine(line);
		activity.busManager.addLineHistory(line);
		// Selections are cleared first so only this plan's two indices remain, added start then
		// end; each index is looked up by station name on the returned line.
		activity.busManager.clearSelectedStations();
		activity.busManager.getSelectedStations().add(
				activity.busManager.getStationIndex(line, startName));
		activity.busManager.getSelectedStations().add(activity.busManager.getStationIndex(line, endName));
		activity.startActivity(new Intent(activity,
				BusLineDetailActivity.class));
	}

	@Override
	public void onFailure(int actionId, String msg) {
		// On failure the dialog closes and the user stays on the plan screen.
		ToastUtils.showShortToast(msg);
		activity.progressDialog.dismiss();
	}
}
