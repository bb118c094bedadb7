/*
 * Batch job that saveFavorites runs through the favorite DAO's callBatchTasks. It writes every
 * favorite in the list with createOrUpdate, so a row with an existing id is updated and a new one
 * is inserted. It runs after SaveStationsTask has stored the stations, and an empty list writes
 * nothing.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class SaveFavoritesTask implements Callable<Void> {
    final BicycleStationManager manager;
    private final List favorites;
    private final RuntimeExceptionDao favoriteDao;

    SaveFavoritesTask(BicycleStationManager bicycleStationManager, List list, RuntimeExceptionDao runtimeexceptiondao) {
        manager = bicycleStationManager;
        favorites = list;
        favoriteDao = runtimeexceptiondao;
    }

    @Override
    public Void call() throws Exception {
        return saveFavoritesBatch();
    }

    public Void saveFavoritesBatch() throws Exception {
        Iterator iterator = favorites.iterator();
        while (iterator.hasNext()) {
            BicycleFavorite bicyclefavorite = (BicycleFavorite) iterator.next();
            favoriteDao.createOrUpdate(bicyclefavorite);
        }
        return null;
    }
}
