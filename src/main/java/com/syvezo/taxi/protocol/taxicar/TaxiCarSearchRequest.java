/*
 * Vehicle search with message id 51, giving a centre point and a radius. It does not extend the
 * session base, so it has no session id.
 */
package com.syvezo.taxi.protocol.taxicar;

import com.syvezo.rpc.MessageId;

/**
 * 搜索车辆请求
 */
@MessageId(id = 51)
public class TaxiCarSearchRequest {
	private Double lat;
	private Double lng;
	private Integer radius;

	public TaxiCarSearchRequest() {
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
}
