/*
 * Holds one bike-station favorite for a user as an ORMLite row, with the full station attached as
 * a foreign object. Annotated fields map to columns, while the tag lives only in memory. The
 * five-argument constructor fills the identifying fields but leaves the key, timestamp, state and
 * station to the setters.
 */
package com.syvezo.bicycle.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class BicycleFavorite {

	private String favoriteTag;
	/**
	 * String primary key that neither constructor assigns, so it must be set before the row can be
	 * created or found.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField(canBeNull = false)
	private String userId;
	@DatabaseField(canBeNull = false)
	private String bikeStationId;
	@DatabaseField(canBeNull = false)
	private String stationNumber;
	@DatabaseField(canBeNull = false)
	private Integer area;
	@DatabaseField
    private Date updateTime;
    @DatabaseField
	private String state;
	/**
	 * Only the station's id is stored in this row. On create, ORMLite also inserts a station whose
	 * id is not yet set, and on query it loads the full station. The field is non-nullable, so it
	 * must be set before saving.
	 */
	@DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private BicycleStation bikeStation;

	/**
	 * No-argument constructor that ORMLite uses to build instances when reading rows.
	 */
	public BicycleFavorite() {
	}

	public BicycleFavorite(String favoriteTag, String userId,
			String bikeStationId, String stationNumber, Integer area) {
		this.favoriteTag = favoriteTag;
		this.userId = userId;
		this.bikeStationId = bikeStationId;
		this.stationNumber = stationNumber;
		this.area = area;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFavoriteTag() {
		return favoriteTag;
	}

	public void setFavoriteTag(String favoriteTag) {
		this.favoriteTag = favoriteTag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBikeStationId() {
		return bikeStationId;
	}

	public void setBikeStationId(String bikeStationId) {
		this.bikeStationId = bikeStationId;
	}

	public String getStationNumber() {
		return stationNumber;
	}

	public void setStationNumber(String stationNumber) {
		this.stationNumber = stationNumber;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public BicycleStation getBikeStation() {
		return bikeStation;
	}

	public void setBikeStation(BicycleStation bikeStation) {
		this.bikeStation = bikeStation;
	}
}
