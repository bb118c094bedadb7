/*
 * Captures the generic type List<BusInfo> as a Gson TypeToken so JSON can be parsed into a typed
 * list.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusInfo;

import java.util.List;

class BusInfoListToken extends TypeToken<List<BusInfo>> {

	BusInfoListToken(BusManager busmanager) {
		repository = busmanager;
	}

	final BusManager repository;
}
