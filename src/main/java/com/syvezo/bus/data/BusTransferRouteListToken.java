/*
 * Subclasses TypeToken so that Gson can see the element type of List<BusTransferRoute> at runtime.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusTransferRoute;

import java.util.List;

class BusTransferRouteListToken extends TypeToken<List<BusTransferRoute>> {

	BusTransferRouteListToken(BusManager busmanager) {
		repository = busmanager;
	}

	final BusManager repository;
}
