/*
 * Notice with message id 25 that tells a passenger how a taxi call ended: the transaction id, a
 * result byte and the id of the driver who took the call.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

@MessageId(id = 25)
public class PassengerTaxiCallResultNotify {
	/**
	 * 事务Id
	 */
	private String transactionId;
	/**
	 * 召车结果
	 */
	private Byte result;
	/**
	 * 接活司机id
	 */
	private String driverId;

	public PassengerTaxiCallResultNotify() {
	}
	
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Nullable Byte; the byte codes 0 to 4 in TaxiCallResultConsts fit this field.
	 */
	public Byte getResult() {
		return result;
	}

	public void setResult(Byte result) {
		this.result = result;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
