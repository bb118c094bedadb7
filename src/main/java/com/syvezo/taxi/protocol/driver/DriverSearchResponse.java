/*
 * Reply with message id 20 that holds a list of driver search results.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

import java.util.List;

@MessageId(id = 20)
public class DriverSearchResponse {
	/**
	 * Null until set; the setter stores the given list reference as is.
	 */
	private List<DriverSearchResult> drivers;
	
	public List<DriverSearchResult> getDrivers() {
		return drivers;
	}
	public void setDrivers(List<DriverSearchResult> drivers) {
		this.drivers = drivers;
	}


}
