/*
 * After the server creates a favorite, completes the returned BusFavorite with the line and the
 * boarding and alighting station numbers the caller already has. It stores the favorite in
 * BusManager and notifies the favorite listener if one is set. Then it hands the completed
 * favorite to the caller; a failure forwards only the status text.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class FavoriteAddCallback extends JsonResponseHandler {

	private final BusLine line;
	private final int getOnStationNum;
	private final int getOffStationNum;
	private final ResultCallback callback;
	final BusManager manager;

	FavoriteAddCallback(BusManager manager, Type type, BusLine line,
			int getOnStationNum, int getOffStationNum, ResultCallback callback) {
		super(type);
		this.manager = manager;
		this.line = line;
		this.getOnStationNum = getOnStationNum;
		this.getOffStationNum = getOffStationNum;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		// The Type given at construction has to parse to a BusFavorite for this cast to hold.
		BusFavorite favorite = (BusFavorite) data;
		favorite.setBusLine(line);
		favorite.setGetOnStationNum(getOnStationNum);
		favorite.setGetOffStationNum(getOffStationNum);
		manager.putFavorite(favorite);
		if (manager.favoriteListener != null) {
			manager.favoriteListener.onFavoritesChanged();
		}
		callback.onSuccess(0, favorite);
	}

	@Override
	public void onFailure(Throwable e, String statusText) {
		callback.onFailure(0, statusText);
	}
}
