/*
 * Reply with message id 18 giving a driver's id and position. The latitude and longitude are
 * boxed, so either can be null, and there is no session id.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

/**
 * 查询司机位置应答
 */
@MessageId(id = 18)
public class DriverStateQueryResponse {
	private String driverId;
	private Double lat;
	private Double lng;

	public DriverStateQueryResponse() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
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
}
