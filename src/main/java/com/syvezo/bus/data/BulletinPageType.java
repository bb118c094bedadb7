/*
 * Gson type token for a PagedResponse of BusBulletin, so the generic type survives erasure when
 * parsing; the manager field is only stored.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusBulletin;
import com.syvezo.common.net.http.model.PagedResponse;

class BulletinPageType extends TypeToken<PagedResponse<BusBulletin>> {

	final BusManager manager;

	BulletinPageType(BusManager manager) {
		this.manager = manager;
	}
}
