/*
 * Bus stop as the server returns it, also stored as an ORMLite row keyed by the server id, with
 * area and last-active-time columns for filtering and ordering. The lines that serve the stop are
 * kept in a single column as a Java-serialized list.
 */
package com.syvezo.bus.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公交站点: 服务器返回的站点及经过的线路, 查询记录存入本地数据库.
 */
@DatabaseTable
public class BusStation implements Serializable {

	public static final String FIELD_AREA = "area";
	public static final String FIELD_ACTIVE_TIME = "activeTime";

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String stationName;
	@DatabaseField
	private double lat;
	@DatabaseField
	private double lng;
	/**
	 * The list is stored as one serialized blob rather than a related table, so every BusLine in
	 * it must be serializable.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ArrayList<BusLine> busLineList;
	@DatabaseField
	private Integer area;
	@DatabaseField
	private Date activeTime;

	public BusStation() {
	}

	/**
	 * Copy constructor: the line list is a new ArrayList holding the same BusLine objects, so
	 * changing the copy's list leaves the source list alone while the elements stay shared; a null
	 * list stays null.
	 */
	public BusStation(BusStation station) {
		id = station.id;
		stationName = station.stationName;
		lat = station.lat;
		lng = station.lng;
		area = station.area;
		activeTime = station.activeTime;
		busLineList = station.busLineList == null ? null : new ArrayList<BusLine>(station.busLineList);
	}

	public String getId() {
		return id;
	}

	public String getStationName() {
		return stationName;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public List<BusLine> getBusLineList() {
		return busLineList;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	@Override
	public String toString() {
		return stationName;
	}
}
