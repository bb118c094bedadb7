/*
 * Passenger request with message id 28 to cancel the call named by the transaction id. It carries
 * the inherited session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 取消召车请求
 */
@MessageId(id = 28)
public class PassengerTaxiCallCancelRequest extends TaxiAbstractRequestMessage {
	private String transactionId;

	public PassengerTaxiCallCancelRequest() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
