/*
 * Completes addFavorite once the server accepts the new favorite. The returned record is linked
 * back to the requested station and written to the local database, the manager's listener is told,
 * and the caller gets the saved record with code 0. A failure only forwards the response body.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class AddFavoriteCallback extends JsonResponseHandler {
    final BicycleStationManager manager;
    private final BicycleStation station;
    private final ResultCallback callback;

    AddFavoriteCallback(BicycleStationManager bicycleStationManager, Type type, BicycleStation bicyclestation, ResultCallback resultcallback) {
        super(type);
        manager = bicycleStationManager;
        station = bicyclestation;
        callback = resultcallback;
    }

    @Override
    public void onSuccess(Object response) {
        BicycleFavorite bicyclefavorite = (BicycleFavorite) response;
        // The station must be reattached before saving, because saveFavorite reads it to write the
        // station row.
        bicyclefavorite.setBikeStation(station);
        manager.saveFavorite(bicyclefavorite);
        if (manager.listener != null) {
            manager.listener.onFavoriteChanged();
        }
        callback.onSuccess(0, bicyclefavorite);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onFailure(0, content);
    }
}
