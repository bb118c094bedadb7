/*
 * Asks for nearby drivers with message id 19. It carries the inherited session id, a centre point,
 * a radius and a cap on how many drivers come back.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 搜索附近空车请求
 */
@MessageId(id = 19)
public class DriverSearchRequest extends TaxiAbstractRequestMessage {
	/**
	 * Centre of the search circle whose radius is given below.
	 */
	private Double lat;
	private Double lng;
	/** 搜索半径(米) */
	private Integer radius;
	/** 最多返回数 */
	private Integer retnum;

	public DriverSearchRequest() {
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

	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}

	public Integer getRetnum() {
		return retnum;
	}

	public void setRetnum(Integer retnum) {
		this.retnum = retnum;
	}
}
