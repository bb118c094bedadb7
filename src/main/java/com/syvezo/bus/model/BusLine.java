/*
 * Represents one bus line as both an ORMLite row and a Serializable object. gid is copied from id
 * before saving. The station list is persisted as the JSON string stationSerial, and getStations
 * rebuilds the list lazily from that string. Lines sort by the number that starts their name, then
 * by the full name.
 */
package com.syvezo.bus.model;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syvezo.common.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 公交线路: 服务器返回的线路信息, 浏览记录和收藏的线路存入本地数据库(站点序列化为stationSerial).
 */
@DatabaseTable
public class BusLine implements Comparable<BusLine>, Serializable {

	/**
	 * Column name used by the area-filtered queries.
	 */
	public static final String FIELD_AREA = "area";

	/** 本地主键，保存前由 {@link #generateGid()} 生成 */
	@DatabaseField(id = true)
	private String gid;
	@DatabaseField
	private String id;
	@DatabaseField
	private Integer area;
	@DatabaseField
	private String lineName;
	@DatabaseField
	private String startStationName;
	@DatabaseField
	private String endStationName;
	@DatabaseField
	private String operationTime;
	@DatabaseField
	private String ticketPrice;
	/** 线路轨迹: "lng_lat,lng_lat..." */
	@DatabaseField
	private String linePoints;
	@DatabaseField
	private Date updateTime;
	@DatabaseField
	private String stationSerial;
	/**
	 * Not a database column, so it is null after a database read until getStations parses
	 * stationSerial.
	 */
	private ArrayList<BusStation> stations;

	public BusLine() {
	}

	public void generateGid() {
		gid = id;
	}

	public String getId() {
		return id;
	}

	public Integer getArea() {
		return area;
	}

	public String getLineName() {
		return lineName;
	}

	public String getStartStationName() {
		return startStationName;
	}

	public String getEndStationName() {
		return endStationName;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public String getLinePoints() {
		return linePoints;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getStationSerial() {
		return stationSerial;
	}

	public void setStationSerial(String stationSerial) {
		this.stationSerial = stationSerial;
	}

	/**
	 * 站点列表; 从数据库读出的线路由站点序列重建.
	 */
	public ArrayList<BusStation> getStations() {
		// The list is parsed once and then cached, so later changes to stationSerial are not
		// reflected here.
		if (stations == null && stationSerial != null) {
			stations = JsonUtils.fromJsonString(stationSerial, new TypeToken<ArrayList<BusStation>>() {
			}.getType());
		}
		return stations;
	}

	/**
	 * 按线路名排序, 名称前的数字按数值比较(2路在10路之前).
	 */
	@Override
	public int compareTo(BusLine another) {
		int result = Long.compare(leadingNumber(lineName), leadingNumber(another.lineName));
		// When the leading numbers are equal, the full names are compared as strings;
		// String.valueOf turns a null name into "null".
		return result != 0 ? result : String.valueOf(lineName).compareTo(String.valueOf(another.lineName));
	}

	private static long leadingNumber(String name) {
		int i = 0;
		// Reads at most 18 leading digits, which always fit in a long. A null name or one without
		// a leading digit gets Long.MAX_VALUE and sorts after numbered lines, so "10路" gives 10
		// and "K2" gives the maximum.
		while (name != null && i < name.length() && i < 18 && Character.isDigit(name.charAt(i))) {
			i++;
		}
		return i == 0 ? Long.MAX_VALUE : Long.parseLong(name.substring(0, i));
	}
}
