/*
 * Completes removeFavorite after the server deletes the favorite. The local row is removed by id,
 * the manager's listener is told, and the caller gets the raw server response with code 0. On
 * failure the local row stays and only the response body is forwarded.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class RemoveFavoriteCallback extends JsonResponseHandler {
    final BicycleStationManager manager;
    private final BicycleFavorite favorite;
    private final ResultCallback callback;

    RemoveFavoriteCallback(BicycleStationManager bicycleStationManager, Type type, BicycleFavorite bicyclefavorite, ResultCallback resultcallback) {
        super(type);
        manager = bicycleStationManager;
        favorite = bicyclefavorite;
        callback = resultcallback;
    }

    @Override
    public void onSuccess(Object response) {
        manager.deleteFavorite(favorite);
        if (manager.listener != null) {
            manager.listener.onFavoriteChanged();
        }
        callback.onSuccess(0, response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onFailure(0, content);
    }
}
