/*
 * Asks where one passenger is, by passenger id. It has message id 15 and carries the inherited
 * session id.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 查询乘客位置请求
 */
@MessageId(id = 15)
public class PassengerStateQueryRequest extends TaxiAbstractRequestMessage {
	private String passengerId;

	public PassengerStateQueryRequest() {
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}
}
