/*
 * Gives Gson the full List<BusStation> type, which a plain class literal cannot express because of
 * type erasure.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusStation;

import java.util.List;

class BusStationListToken extends TypeToken<List<BusStation>> {

	BusStationListToken(BusManager busmanager) {
		repository = busmanager;
	}

	final BusManager repository;
}
