/*
 * Scheduled every timeout/2 ms, it removes expired pending calls and reports
 * RecieveResponseTimeOut, so an expiry can be seen up to half a default timeout late.
 */
package com.syvezo.rpc;

import java.util.Iterator;

import com.syvezo.util.ExpiringEntry;

class TimeoutChecker implements Runnable {
	final RpcEndpoint owner;

	TimeoutChecker(RpcEndpoint owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Iterator<ExpiringEntry<Envelope>> it = owner.pendingCalls.values().iterator();
		while (it.hasNext() && !owner.stopped) {
			ExpiringEntry<Envelope> entry = it.next();
			if (entry.isExpired()) {
				// Removing before calling back keeps a late response from also completing the
				// call.
				it.remove();
				Envelope envelope = entry.getValue();
				if (envelope.getCallback() != null) {
					envelope.getCallback().onError(envelope, TimeoutType.RecieveResponseTimeOut);
				}
			}
		}
	}
}
