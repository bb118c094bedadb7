/*
 * One driver returned by a search. It has no message id annotation and uses primitive coordinates
 * and a primitive flag, so unset values read as 0.0, 0.0 and false, while the id and plate read as
 * null.
 */
package com.syvezo.taxi.protocol.driver;

/**
 * 搜索到的司机
 */
public class DriverSearchResult {
	private String driverId;
	private String plate;
	private double lat;
	private double lng;
	/** 是否载客 */
	private boolean carryState;

	public DriverSearchResult() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public boolean isCarryState() {
		return carryState;
	}

	public void setCarryState(boolean carryState) {
		this.carryState = carryState;
	}
}
