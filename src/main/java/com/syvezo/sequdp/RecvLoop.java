/*
 * Repeatedly calls the channel's receive pump until the closed flag is set; pumpRecv itself blocks
 * between rounds.
 */
package com.syvezo.sequdp;

class RecvLoop implements Runnable {
	final SeqUdpChannel endpoint;

	RecvLoop(SeqUdpChannel endpoint) {
		this.endpoint = endpoint;
	}

	public void run() {
		while (!endpoint.closed) {
			endpoint.pumpRecv();
		}
	}
}
