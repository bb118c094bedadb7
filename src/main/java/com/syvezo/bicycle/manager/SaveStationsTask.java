/*
 * Batch job that saveFavorites runs first. For each favorite in the list it takes the attached
 * station, calls generateGid on it and stores it with createOrUpdate through the station DAO's
 * callBatchTasks. The list holds favorites, not stations, and each favorite must carry a station,
 * since a null one fails at generateGid.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class SaveStationsTask implements Callable<Void> {
    final BicycleStationManager manager;
    private final List favorites;
    private final RuntimeExceptionDao stationDao;

    SaveStationsTask(BicycleStationManager bicycleStationManager, List list, RuntimeExceptionDao runtimeexceptiondao) {
        manager = bicycleStationManager;
        favorites = list;
        stationDao = runtimeexceptiondao;
    }

    @Override
    public Void call() throws Exception {
        return saveStationsBatch();
    }

    public Void saveStationsBatch() throws Exception {
        Iterator iterator = favorites.iterator();
        while (iterator.hasNext()) {
            BicycleFavorite bicyclefavorite = (BicycleFavorite) iterator.next();
            BicycleStation bicyclestation = bicyclefavorite.getBikeStation();
            bicyclestation.generateGid();
            stationDao.createOrUpdate(bicyclestation);
        }
        return null;
    }
}
