/*
 * Vehicle state report with message id 50. It has the same four fields as SearchTaxiCar (plate,
 * coordinates and state byte) but no session id.
 */
package com.syvezo.taxi.protocol.taxicar;

import com.syvezo.rpc.MessageId;

/**
 * 车辆状态上报
 */
@MessageId(id = 50)
public class TaxiCarStateReport {
	private String plate;
	private Double lat;
	private Double lng;
	private Byte state;

	public TaxiCarStateReport() {
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Byte getState() {
		return state;
	}

	public void setState(Byte state) {
		this.state = state;
	}
}
