/*
 * Removes sessions whose entry reports expired from the channel's concurrent map through the
 * iterator's remove. The scan stops early once the channel is closed.
 */
package com.syvezo.sequdp;

import java.util.Iterator;

import com.syvezo.util.ExpiringEntry;

class SessionTimeoutTask implements Runnable {
	final SeqUdpChannel endpoint;

	SessionTimeoutTask(SeqUdpChannel endpoint) {
		this.endpoint = endpoint;
	}

	public void run() {
		Iterator<ExpiringEntry<SendController>> iter = endpoint.sessions.values().iterator();
		while (iter.hasNext() && !endpoint.closed) {
			ExpiringEntry<SendController> entry = iter.next();
			if (entry.isExpired()) {
				iter.remove();
				SeqUdpChannel.log.debug("session {} timeout", entry.getValue()
						.getRemoteAddress().toString());
			}
		}
	}
}
