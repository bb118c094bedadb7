/*
 * Reply with message id 29 naming the transaction. The result is a boxed Boolean, so it is true,
 * false, or null when absent.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

/**
 * 取消召车应答
 */
@MessageId(id = 29)
public class PassengerTaxiCallCancelResponse {
	private String transactionId;
	/** 是否已取消 */
	private Boolean result;

	public PassengerTaxiCallCancelResponse() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
