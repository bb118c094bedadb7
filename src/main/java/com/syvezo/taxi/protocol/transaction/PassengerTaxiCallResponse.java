/*
 * Reply with message id 22 to a taxi call. It holds only the transaction id and no session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

/**
 * 召车请求应答
 */
@MessageId(id = 22)
public class PassengerTaxiCallResponse {
	/** 事务Id */
	private String transactionId;

	public PassengerTaxiCallResponse() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
