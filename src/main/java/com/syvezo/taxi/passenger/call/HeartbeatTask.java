/*
 * Timer task that asks the session, reached through its LoginCallback, to send one heartbeat per
 * run.
 */
package com.syvezo.taxi.passenger.call;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
	final LoginCallback loginCallback;

	HeartbeatTask(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void run() {
		loginCallback.session.sendHeartbeat();
	}
}
