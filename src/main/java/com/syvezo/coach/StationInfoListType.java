/*
 * Captures List<CoachStationInfo> as a Gson type token for CoachCenterActivity's parse of the raw
 * station file.
 */
package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationInfoListType extends TypeToken<List<CoachStationInfo>> {
	final CoachCenterActivity activity;

	StationInfoListType(CoachCenterActivity activity) {
		this.activity = activity;
	}
}
