/*
 * Asks where one driver is, by driver id. It has message id 17 and carries the inherited session
 * id.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 查询司机位置请求
 */
@MessageId(id = 17)
public class DriverStateQueryRequest extends TaxiAbstractRequestMessage {
	private String driverId;

	public DriverStateQueryRequest() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
