/*
 * Handles a route line lookup result by storing the line and its start and end station indices in
 * the activity's dataManager, then opening BusLineDetailActivity.
 */
package com.syvezo.bus.activity;

import android.content.Intent;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class RoutePlanCallback2 implements ResultCallback {

	final BusRoutePlanActivity2 activity;
	private final String startName;
	private final String endName;

	RoutePlanCallback2(BusRoutePlanActivity2 activity, String _startName,
			String _endName) {
		this.activity = activity;
		this.startName = _startName;
		this.endName = _endName;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		activity.progressDialog.dismiss();
		BusLine line = (BusLine) result;
		activity.dataManager.setCurrentLine(line);
		activity.dataManager.addLineHistory(line);
		// Clearing first leaves exactly two selections, start before end; each index is looked up
		// by station name on the returned line.
		activity.dataManager.clearSelectedStations();
		activity.dataManager.getSelectedStations().add(
				activity.dataManager.getStationIndex(line, startName));
		activity.dataManager.getSelectedStations().add(activity.dataManager.getStationIndex(line, endName));
		activity.startActivity(new Intent(activity,
				BusLineDetailActivity.class));
	}

	@Override
	public void onFailure(int actionId, String msg) {
		// On failure the dialog closes and the user stays on the current screen.
		ToastUtils.showShortToast(msg);
		activity.progressDialog.dismiss();
	}
}
