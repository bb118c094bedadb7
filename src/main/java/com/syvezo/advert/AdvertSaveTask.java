/*
 * Wraps the saving of an advert list as a Callable so that AdvertApi can hand it to
 * callBatchTasks.
 */
package com.syvezo.advert;

import com.syvezo.advert.model.AdvertInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

class AdvertSaveTask implements Callable<Void> {
    private final List<AdvertInfo> advertList;

    private final RuntimeExceptionDao<AdvertInfo, String> dao;

    AdvertSaveTask(List<AdvertInfo> advertList,
            RuntimeExceptionDao<AdvertInfo, String> dao) {
        this.advertList = advertList;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        return saveAll();
    }

    public Void saveAll() throws Exception {
        for (AdvertInfo advert : advertList) {
            // createOrUpdate matches on the id primary key: rows with an existing id are updated
            // and new ids are inserted. If an id appears twice in the list, its last entry wins.
            dao.createOrUpdate(advert);
        }

        return null;
    }
}
