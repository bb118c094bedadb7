/*
 * Reply with message id 16 giving a passenger's id, boxed coordinates and address. Unlike
 * DriverStateQueryResponse it includes an address.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;

/**
 * 查询乘客位置应答
 */
@MessageId(id = 16)
public class PassengerStateQueryResponse {
	private String passengerId;
	private Double lat;
	private Double lng;
	/**
	 * The address is text sent alongside the coordinates; nothing here ties the two together.
	 */
	private String addr;

	public PassengerStateQueryResponse() {
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
