/*
 * Repeatedly calls the channel's send pump until the closed flag is set; pumpSend does its own
 * waiting until the next due time.
 */
package com.syvezo.sequdp;

class SendLoop implements Runnable {
	final SeqUdpChannel endpoint;

	SendLoop(SeqUdpChannel endpoint) {
		this.endpoint = endpoint;
	}

	public void run() {
		while (!endpoint.closed) {
			endpoint.pumpSend();
		}
	}
}
