/*
 * Asks for one passenger's details by passenger id. It has message id 11 and carries the inherited
 * session id.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 查询乘客信息请求
 */
@MessageId(id = 11)
public class PassengerInfoQueryRequest extends TaxiAbstractRequestMessage {
	private String passengerId;

	public PassengerInfoQueryRequest() {
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}
}
