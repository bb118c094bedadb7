/*
 * Receives a nearby-station search result and merges the returned stations into the activity's
 * list, then refreshes the station adapter. On failure it shows the message; both paths hide the
 * progress dialog.
 */
package com.syvezo.bus.activity;

import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class NearbySearchCallback implements ResultCallback {
	final BusNearbyStationActivity activity;

	NearbySearchCallback(BusNearbyStationActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void onSuccess(int requestCode, Object resultData) {
		activity.progressDialog.dismiss();
		activity.mergeStations((List<BusStation>) resultData);
		activity.stationAdapter.notifyDataSetChanged();
	}

	public void onFailure(int errorCode, String message) {
		ToastUtils.show(message);
		activity.progressDialog.dismiss();
	}
}
