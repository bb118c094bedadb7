/*
 * Driver's answer to a taxi call with message id 24. It names the transaction and carries the
 * inherited session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 司机应答召车
 */
@MessageId(id = 24)
public class DriverTaxiCallAnswer extends TaxiAbstractRequestMessage {
	private String transactionId;

	public DriverTaxiCallAnswer() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
