/*
 * When the server accepts a favorites list, applies the list held since construction to BusManager
 * through syncFavorites. It then fires the favorite listener if set and forwards the response data
 * with status 0. On failure nothing local changes and only the status text is forwarded.
 */
package com.syvezo.bus.data;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;
import java.util.List;

class FavoriteListSyncCallback extends JsonResponseHandler {

	private final List favorites;
	private final ResultCallback callback;
	final BusManager manager;

	FavoriteListSyncCallback(BusManager manager, Type type, List favorites,
			ResultCallback callback) {
		super(type);
		this.manager = manager;
		this.favorites = favorites;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		manager.syncFavorites(favorites);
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
