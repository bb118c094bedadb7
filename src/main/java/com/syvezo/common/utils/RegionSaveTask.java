/*
 * Writes a parsed region list through the DAO as a Callable, so that RegionManager can run every
 * createOrUpdate inside one callBatchTasks batch; call returns null because the type is Void.
 */
package com.syvezo.common.utils;

import com.syvezo.common.model.Region;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

class RegionSaveTask implements Callable<Void> {

	final RegionManager owner;

	private final List<Region> regions;

	private final RuntimeExceptionDao<Region, Integer> dao;

	RegionSaveTask(RegionManager rm, List<Region> regions, RuntimeExceptionDao<Region, Integer> dao) {
		owner = rm;
		this.regions = regions;
		this.dao = dao;
	}

	@Override
	public Void call() throws Exception {
		return saveAll();
	}

	public Void saveAll() throws Exception {
		for (Region r : regions) {
			dao.createOrUpdate(r);
		}
		return null;
	}
}
