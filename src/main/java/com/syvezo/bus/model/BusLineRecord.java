/*
 * Keeps one viewed bus line as an ORMLite row keyed by an id the caller supplies, holding the line
 * as a foreign reference that is loaded when the row is read, plus the area, the last active time
 * and the chosen stops.
 */
package com.syvezo.bus.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 线路浏览记录: 线路、区域、最近查看时间及所选的上下车站.
 */
@DatabaseTable
public class BusLineRecord {

	/**
	 * Column names for queries that filter by area or order by last activity; they match the field
	 * names, which ORMLite uses as column names by default.
	 */
	public static final String FIELD_AREA = "area";
	public static final String FIELD_ACTIVE_TIME = "activeTime";

	@DatabaseField(id = true)
	private String id;
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private BusLine busLine;
	@DatabaseField(canBeNull = false)
	private Integer area;
	@DatabaseField
	private Date activeTime;
	/** 所选站点序号, 以逗号分隔 */
	@DatabaseField
	private String selection;

	public BusLineRecord() {
	}

	public BusLineRecord(String id, BusLine busLine, Integer area) {
		this.id = id;
		this.busLine = busLine;
		this.area = area;
	}

	public BusLine getBusLine() {
		return busLine;
	}

	public void setBusLine(BusLine busLine) {
		this.busLine = busLine;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}
}
