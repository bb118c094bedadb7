/*
 * Saves the favorite held since construction into BusManager only after the server reports
 * success, then notifies the favorite listener if set and forwards the data with status 0. On
 * failure nothing is saved and only the status text goes on.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusFavorite;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class FavoriteSaveCallback extends JsonResponseHandler {

	private final BusFavorite favorite;
	private final ResultCallback callback;
	final BusManager manager;

	FavoriteSaveCallback(BusManager manager, Type type, BusFavorite favorite,
			ResultCallback callback) {
		super(type);
		this.manager = manager;
		this.favorite = favorite;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		manager.saveFavorite(favorite);
		if (manager.favoriteListener != null) {
			manager.favoriteListener.onFavoritesChanged();
		}
		callback.onSuccess(0, data);
	}

	@Override
	public void onFailure(Throwable e, String statusText) {
		callback.onFailure(0, statusText);
	}
}
