/*
 * Completes a client logout. Any reply clears the sid and ends the session with LogoutSucc. A
 * timeout ends it with LogoutFail but leaves the sid set, so login() stays blocked.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;

class LogoutCallback implements ResponseCallback {
	final PassengerSession session;

	LogoutCallback(PassengerSession session) {
		this.session = session;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		// logout success
		PassengerSession.log.info("Passenger {} logout success",
				session.profile.getUserName());
		// Clearing sid lets login() run again and makes the still-scheduled heartbeat task send
		// nothing.
		session.sid = null;
		session.notifyStateChanged(SessionState.End, AccountEvent.LogoutSucc);
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.info("Passenger {} logout failure:{}",
				session.profile.getUserName(), timeoutType.toString());
		session.notifyStateChanged(SessionState.End, AccountEvent.LogoutFail);
	}
}
