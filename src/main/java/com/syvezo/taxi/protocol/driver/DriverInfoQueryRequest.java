/*
 * Asks for one driver's details by driver id. It has message id 13 and carries the inherited
 * session id.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 查询司机信息请求
 */
@MessageId(id = 13)
public class DriverInfoQueryRequest extends TaxiAbstractRequestMessage {
	private String driverId;

	public DriverInfoQueryRequest() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
