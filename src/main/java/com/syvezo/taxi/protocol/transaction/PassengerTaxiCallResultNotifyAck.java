/*
 * Passenger acknowledgement of a call result, message id 26. It names the transaction and the
 * driver and carries the inherited session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 乘客确认召车结果
 */
@MessageId(id = 26)
public class PassengerTaxiCallResultNotifyAck extends TaxiAbstractRequestMessage {
	private String transactionId;
	private String driverId;

	public PassengerTaxiCallResultNotifyAck() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
}
