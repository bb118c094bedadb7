/*
 * Gson type token for a PagedResponse of BusStation, so the generic type survives erasure when
 * parsing; the manager field is only stored.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.net.http.model.PagedResponse;

class StationPageType extends TypeToken<PagedResponse<BusStation>> {

	final BusManager manager;

	StationPageType(BusManager manager) {
		this.manager = manager;
	}
}
