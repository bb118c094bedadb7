/*
 * Holds one public bicycle rental station as an ORMLite table row that is read through getters.
 * The gid primary key is copied from id, and the free dock count is derived from capacity minus
 * the available bike count.
 */
package com.syvezo.bicycle.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 公共自行车租赁点：服务器返回的站点信息，收藏时存入本地数据库.
 */
@DatabaseTable
public class BicycleStation {

	/** 本地主键，保存前由 {@link #generateGid()} 生成 */
	@DatabaseField(id = true)
	private String gid;
	@DatabaseField
	private String id;
	@DatabaseField
	private String stationNumber;
	@DatabaseField
	private String stationName;
	/** 地址 */
	@DatabaseField
	private String location;
	@DatabaseField
	private String serviceTime;
	/** 联系电话，"-" 表示没有 */
	@DatabaseField
	private String contact;
	/** 可借车辆数 */
	@DatabaseField
	private int lastNumber;
	/** 车位总数 */
	@DatabaseField
	private int capacity;
	@DatabaseField
	private double lat;
	@DatabaseField
	private double lng;

	public BicycleStation() {
	}

	/**
	 * Must run before the record is written, because gid is the table's id column. Two stations
	 * with the same id therefore map to one row.
	 */
	public void generateGid() {
		gid = id;
	}

	public String getId() {
		return id;
	}

	public String getStationNumber() {
		return stationNumber;
	}

	public String getStationName() {
		return stationName;
	}

	public String getLocation() {
		return location;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getContact() {
		return contact;
	}

	public int getLastNumber() {
		return lastNumber;
	}

	public void setLastNumber(int lastNumber) {
		this.lastNumber = lastNumber;
	}

	/** 可还车位数 */
	public int getFreeNumber() {
		// Example: capacity 20 and lastNumber 7 give 13.
		return capacity - lastNumber;
	}

	public int getCapacity() {
		return capacity;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
