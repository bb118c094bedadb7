/*
 * Maps a user's favorite bus trip to an ORMLite table: the line, the boarding and alighting
 * stations by id and by number, a tag, the area and the owning user. The line is stored as a
 * foreign key, and its id is also kept separately in buslineId. activeTimes has no setter and is
 * raised only by addActiveTimes. The FIELD_ constants equal the field names, which ORMLite uses as
 * column names by default, so they can name columns in queries.
 */
package com.syvezo.bus.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 收藏对象
 */
@DatabaseTable
public class BusFavorite {
	/**
	 * The key is a plain id column, not a generated one, so setId must supply a value before a row
	 * is created.
	 */
	@DatabaseField(id = true)
	private String id;
	/**
	 * The column default of 0 applies to rows written without this value; the Java field also
	 * starts at 0.
	 */
	@DatabaseField(defaultValue = "0")
	private int activeTimes;
	@DatabaseField(canBeNull = false)
	private Integer area;
	@DatabaseField(canBeNull = false)
	private String userId;
	/**
	 * foreignAutoRefresh makes ORMLite load the whole BusLine when a favorite is read, not just
	 * its id.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
	private BusLine busLine;
	@DatabaseField(canBeNull = false)
	private String buslineId;
	@DatabaseField(canBeNull = false)
	private String favoriteTag;
	@DatabaseField(canBeNull = false)
	private String getOnStationId;
	@DatabaseField(canBeNull = false)
	private String getOffStationId;
	/**
	 * The station numbers are not set by the six-argument constructor and stay 0 until their
	 * setters run.
	 */
	@DatabaseField
	private int getOnStationNum;
	@DatabaseField
	private int getOffStationNum;
	@DatabaseField
	private Date updateTime;
	@DatabaseField
	private String state;

	public static final String FIELD_AREA = "area";
	public static final String FIELD_ACTIVE = "activeTimes";
	public static final String FIELD_USER_ID = "userId";

	/**
	 * No-argument constructor needed by ORMLite to build objects when reading rows.
	 */
	public BusFavorite() {
	}

	/**
	 * Leaves id, busLine, updateTime and state null. busLine is declared non-nullable, so it must
	 * be set before saving.
	 */
	public BusFavorite(String favoriteTag, String userId, String buslineId,
			String getOnStationId, String getOffStationId, Integer area) {
		super();
		this.favoriteTag = favoriteTag;
		this.userId = userId;
		this.buslineId = buslineId;
		this.getOnStationId = getOnStationId;
		this.getOffStationId = getOffStationId;
		this.area = area;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getActiveTimes() {
		return activeTimes;
	}

	public void addActiveTimes() {
		activeTimes++;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBusLineId() {
		return buslineId;
	}

	public void setBusLineId(String buslineId) {
		this.buslineId = buslineId;
	}

	public String getFavoriteTag() {
		return favoriteTag;
	}

	public void setFavoriteTag(String favoriteTag) {
		this.favoriteTag = favoriteTag;
	}

	public String getGetOnStationId() {
		return getOnStationId;
	}

	public void setGetOnStationId(String getOnStationId) {
		this.getOnStationId = getOnStationId;
	}

	public String getGetOffStationId() {
		return getOffStationId;
	}

	public void setGetOffStationId(String getOffStationId) {
		this.getOffStationId = getOffStationId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public BusLine getBusLine() {
		return busLine;
	}

	public void setBusLine(BusLine busLine) {
		this.busLine = busLine;
	}

	public int getGetOnStationNum() {
		return getOnStationNum;
	}

	public void setGetOnStationNum(int getOnStationNum) {
		this.getOnStationNum = getOnStationNum;
	}

	public int getGetOffStationNum() {
		return getOffStationNum;
	}

	public void setGetOffStationNum(int getOffStationNum) {
		this.getOffStationNum = getOffStationNum;
	}

}
