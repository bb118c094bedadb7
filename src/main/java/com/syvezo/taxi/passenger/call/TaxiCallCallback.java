/*
 * Handles the server's reply to a taxi call request. An error message or a timeout clears the
 * pending request and returns call state to Idle with CallRequestFail. A normal reply stores the
 * transaction id and moves the call to WaitDriverAnswer.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResponse;

class TaxiCallCallback implements ResponseCallback {
	final PassengerSession session;

	TaxiCallCallback(PassengerSession session) {
		this.session = session;
	}
	
	@Override
	public void onResponse(Envelope envelope, Object response) {
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			PassengerSession.log.info("Passenger {} taxi call response error:{}",
					session.profile.getUserName(), session.gson.toJson(response));
			// Clearing callRequest lets callTaxi send a new request, because callTaxi does nothing
			// while it is set.
			session.callRequest = null;
			session.notifyCallStateChanged(TaxiCallState.Idle, CallEvent.CallRequestFail);
		} else {
			PassengerSession.log.info("Passenger {} taxi call response success:{}",
					session.profile.getUserName(), session.gson.toJson(response));
			PassengerTaxiCallResponse pssTaxRsp = (PassengerTaxiCallResponse) response;
			// This id is what cancelTaxi and sendBonus send and what result notifies are matched
			// against, ignoring case. It stays as the target until the next successful call
			// response.
			session.transactionId = pssTaxRsp.getTransactionId();
			session.notifyCallStateChanged(TaxiCallState.WaitDriverAnswer, CallEvent.CallRequestSucc);
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.error("Passenger {} taxi call failure {}",
				session.profile.getUserName(), timeoutType.toString());
		session.callRequest = null;
		// A timeout is handled like an error reply, so a new call can be placed at once.
		session.notifyCallStateChanged(TaxiCallState.Idle, CallEvent.CallRequestFail);
	}
}
