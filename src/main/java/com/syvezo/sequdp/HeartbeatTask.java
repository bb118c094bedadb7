/*
 * Sends one SynSeq packet to the controller's remote address each time it runs; it does not loop.
 */
package com.syvezo.sequdp;

class HeartbeatTask implements Runnable {

    final SendController self;

    HeartbeatTask(SendController self) {
        this.self = self;
    }

    @Override
    public void run() {
        self.transport.send(UdpPacket.newSynSeqBuffer(), self.remoteAddress);
    }

}
