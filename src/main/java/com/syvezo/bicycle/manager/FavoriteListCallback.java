/*
 * Receives the server's favorite list from syncFavorites and stores it, with each favorite's
 * station, through saveFavorites; failures are ignored, leaving local data as it was.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class FavoriteListCallback extends JsonResponseHandler {
    final BicycleStationManager manager;

    FavoriteListCallback(BicycleStationManager bicycleStationManager, Type type) {
        super(type);
        manager = bicycleStationManager;
    }

    @Override
    public void onSuccess(Object response) {
        manager.saveFavorites((List) response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }
}
