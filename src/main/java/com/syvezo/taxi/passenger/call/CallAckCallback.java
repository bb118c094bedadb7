/*
 * Handles the server's reply to the passenger's acknowledgement of a driver's answer. Success and
 * timeout both put the call in DealOk, and only the event passed to call state listeners tells
 * them apart.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;

class CallAckCallback implements ResponseCallback {
	final PassengerSession session;

	CallAckCallback(PassengerSession session) {
		this.session = session;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		PassengerSession.log.info("Passenger {} taxi call ack success",
				session.profile.getUserName());
		session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.CallTaxiOk);
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.info("Passenger {} taxi call ack failure:{}",
				session.profile.getUserName(), timeoutType.toString());
		// A timeout still ends in DealOk, so listeners must look for AckFail rather than at the
		// state.
		session.notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.AckFail);
	}
}
