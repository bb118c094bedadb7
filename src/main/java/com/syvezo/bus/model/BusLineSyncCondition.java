/*
 * Carries bus line ids and update times as a query for syncing lines.
 */
package com.syvezo.bus.model;

import java.util.Date;
import java.util.List;

/**
 * 公交线路同步条件查询参数
 */
public class BusLineSyncCondition {
	public List<String> busLineIds;
	public List<Date> updateTimes;
}
