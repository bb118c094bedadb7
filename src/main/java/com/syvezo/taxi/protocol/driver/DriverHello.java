/*
 * Driver heartbeat with message id 10. It carries the inherited session id plus position, address
 * and whether a passenger is aboard.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 司机心跳
 */
@MessageId(id = 10)
public class DriverHello extends TaxiAbstractRequestMessage {
	/**
	 * The coordinates are boxed Doubles, so each stays null until it is set.
	 */
	private Double lat;
	private Double lng;
	private String addr;
	/** 是否载客 */
	private Boolean carryState;

	public DriverHello() {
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

	public Boolean getCarryState() {
		return carryState;
	}

	public void setCarryState(Boolean carryState) {
		this.carryState = carryState;
	}
}
