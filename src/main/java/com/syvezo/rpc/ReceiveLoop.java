/*
 * Worker run by each RpcEndpoint receive thread: it takes parsed packets from the shared queue,
 * deserializes the body and routes it by packet type. Responses complete the pending call with the
 * same request id; requests are wrapped in a Request and offered to the registered handlers.
 */
package com.syvezo.rpc;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import com.syvezo.util.ExpiringEntry;

class ReceiveLoop implements Runnable {
    final RpcEndpoint owner;

    ReceiveLoop(RpcEndpoint owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (!owner.stopped) {
            try {
                // A short poll instead of take lets the loop see the stopped flag within 100 ms.
                Packet packet = owner.receiveQueue.poll(100, TimeUnit.MILLISECONDS);
                if (packet != null) {
                    Object message = owner.serializer.unserialize(packet.getTypeId(), packet.getBody());
                    // Undecodable bodies are dropped; the serializer has already logged or printed
                    // why.
                    if (message == null) {
                        continue;
                    }
                    // Reserved packets match neither branch and are discarded.
                    if (packet.getType() == MessageType.ReponsMessage) {
                        // Removal claims the call: if TimeoutChecker or a send failure removed it
                        // first, the late response is ignored.
                        ExpiringEntry<Envelope> entry = owner.pendingCalls.remove(packet.getRequestId());
                        if (entry != null) {
                            Envelope envelope = entry.getValue();
                            envelope.getCallback().onResponse(envelope, message);
                        }
                    }
                    else if (packet.getType() == MessageType.RequestMessage) {
                        Request request = new Request(owner, packet.getAddress(), packet.getTypeId(),
                                packet.getRequestId(), message);
                        // Handlers are tried in registration order until one returns true; if none
                        // does, the request is dropped.
                        Iterator<HandlerEntry> it = owner.handlers.iterator();
                        while (it.hasNext()) {
                            if (it.next().dispatch(request)) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure on one packet is printed and the loop continues with the next.
                e.printStackTrace();
            }
        }
    }
}
