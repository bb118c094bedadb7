/*
 * Follows the same steps as FavoriteStationCallback: it attaches the received BusLine, maps the
 * favorite's boarding and alighting station ids to numbers through findStationNum, and puts the
 * favorite into BusManager. A failure is ignored and leaves the favorite untouched.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;

class FavoriteStationReplyCallback implements ResultCallback {
	final BusManager manager;
	private final BusFavorite favorite;

	FavoriteStationReplyCallback(BusManager busManager, BusFavorite busFavorite) {
		this.manager = busManager;
		this.favorite = busFavorite;
	}

	@Override
	public void onSuccess(int status, Object data) {
		BusLine line = (BusLine) data;
		favorite.setBusLine(line);
		favorite.setGetOnStationNum(manager.findStationNum(line, favorite.getGetOnStationId()));
		favorite.setGetOffStationNum(manager.findStationNum(line, favorite.getGetOffStationId()));
		manager.putFavorite(favorite);
	}

	@Override
	public void onFailure(int status, String error) {
	}
}
