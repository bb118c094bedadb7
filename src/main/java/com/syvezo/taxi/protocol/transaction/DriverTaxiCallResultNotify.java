/*
 * Notice with message id 27 telling a driver the outcome of a taxi call. It holds a transaction id
 * and a boxed result byte.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

/**
 * 通知司机召车结果
 */
@MessageId(id = 27)
public class DriverTaxiCallResultNotify {
	private String transactionId;
	/** 见TaxiCallResultConsts */
	private Byte result;

	public DriverTaxiCallResultNotify() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Byte getResult() {
		return result;
	}

	public void setResult(Byte result) {
		this.result = result;
	}
}
