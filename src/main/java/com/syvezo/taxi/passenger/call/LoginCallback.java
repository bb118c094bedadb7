/*
 * Turns the server's login reply into a session state change. An error reply, a timeout, a
 * blacklisted account or a frozen account each return the session to Idle with a matching event. A
 * good reply stores the sid, makes the session Active and starts the periodic heartbeat on the
 * session's timer.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.passenger.PassengerLoginResponse;

class LoginCallback implements ResponseCallback {
	final PassengerSession session;

	LoginCallback(PassengerSession session) {
		this.session = session;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			PassengerSession.log.info("Passenger {} login failure:{}",
					session.profile.getUserName(), session.gson.toJson(response));
			TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) response;
			session.notifyStateChanged(SessionState.Idle, AccountEvent.LoginFail);
		} else {
			PassengerLoginResponse pssLgiRsp = (PassengerLoginResponse) response;
			// Blacklist is checked before frozen, so an account flagged as both reports
			// AccountBlack.
			if (pssLgiRsp.getBlack()) {
				PassengerSession.log.info("Passenger {} login failure: Account is black",
						session.profile.getUserName());
				session.notifyStateChanged(SessionState.Idle,
						AccountEvent.AccountBlack);
			} else if (pssLgiRsp.getFrozen()) {
				PassengerSession.log.info("Passenger {} login failure: Account is frozen",
						session.profile.getUserName());
				session.notifyStateChanged(SessionState.Idle, AccountEvent.AccountFrozen);
			} else {
				// The sid is stored before listeners hear LoginSucc, so any session call they make
				// in reply already sees a non-null sid.
				session.sid = pssLgiRsp.getSid();
				PassengerSession.log.info("Passenger {} login success: sid =[{}]",
						session.profile.getUserName(), session.sid);
				session.notifyStateChanged(SessionState.Active,
						AccountEvent.LoginSucc);
				
				// hello interval is given in seconds
				if (session.heartbeatTask != null) {
					// A repeated successful login cancels the previous heartbeat task before a new
					// one replaces it, so the old task is no longer scheduled.
					session.heartbeatTask.cancel();
				}
				session.heartbeatTask = new HeartbeatTask(this);
				// The first heartbeat runs at once (delay 0), and the interval is turned into
				// milliseconds: 30 seconds gives 30000. The timer is only created in start(), so
				// start() must run before a login succeeds.
				session.timer.scheduleAtFixedRate(	session.heartbeatTask, 0L, ServerConfig.INSTANCE
								.getHeartbeatInterval() * 1000);
			}
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.error("Passenger {} login failure {}",
				session.profile.getUserName(), timeoutType.toString());
		session.notifyStateChanged(SessionState.Idle, AccountEvent.LoginFail);
	}
}
