/*
 * Captures List<BicycleFavorite> as a generic Type for Gson, so syncFavorites parses the JSON
 * array into favorites rather than raw maps.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleFavorite;

import java.util.List;

class FavoriteListTypeToken extends TypeToken<List<BicycleFavorite>> {
    final BicycleStationManager manager;

    FavoriteListTypeToken(BicycleStationManager bicycleStationManager) {
        super();
        manager = bicycleStationManager;
    }
}
