/*
 * Passenger heartbeat with message id 9. It carries the inherited session id plus the current
 * address and position.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 乘客心跳, 带当前位置
 */
@MessageId(id = 9)
public class PassengerHello extends TaxiAbstractRequestMessage {
	private String addr;
	/**
	 * Longitude is declared before latitude here, the reverse of DriverHello.
	 */
	private Double lng;
	private Double lat;

	public PassengerHello() {
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
