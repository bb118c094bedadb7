/*
 * Turns the server's answer to a taxi call cancel into a call state change. The change is always
 * DealOk, with CancelTaxiSucc or CancelTaxiFail. An error message, a negative result or a timeout
 * all count as failure.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelResponse;

class CancelCallback implements ResponseCallback {
	final PassengerSession session;

	CancelCallback(PassengerSession session) {
		this.session = session;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		// The server may reply with an error message object in place of the cancel response, so
		// the class is checked before any cast.
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			PassengerSession.log.info("Passenger {} taxi call cancel response error:{}",
					session.profile.getUserName(), session.gson.toJson(response));
			session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.CancelTaxiFail);
		} else {
			PassengerSession.log.info("Passenger {} taxi call cancel response success:{}",
					session.profile.getUserName(), session.gson.toJson(response));
			PassengerTaxiCallCancelResponse pssTaxRsp = (PassengerTaxiCallCancelResponse) response;
			// Only a reply for the session's current transaction changes call state. With a
			// different id the state stays CancelCallTaxi, as set by cancelTaxi, and listeners
			// hear nothing.
			if (session.transactionId
					.compareToIgnoreCase(pssTaxRsp.getTransactionId()) == 0) {
				if (pssTaxRsp.getResult()) {
					session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.CancelTaxiSucc);
				} else {
					session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.CancelTaxiFail);
				}
			}
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.error("Passenger {} taxi call cancel failure {}",
				session.profile.getUserName(), timeoutType.toString());
		session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.CancelTaxiFail);
	}
}
