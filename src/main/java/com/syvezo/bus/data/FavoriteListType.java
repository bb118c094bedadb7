/*
 * Gson type token for a List of BusFavorite, so the element type survives erasure; the manager
 * field is only stored.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusFavorite;

import java.util.List;

class FavoriteListType extends TypeToken<List<BusFavorite>> {

	final BusManager manager;

	FavoriteListType(BusManager manager) {
		this.manager = manager;
	}
}
