/*
 * Connects application messages to a SeqUdpChannel: outgoing calls are serialized, framed as
 * Packets and sent, while received datagrams are parsed in onReceive and queued for the
 * ReceiveLoop workers. Calls expecting a response wait in pendingCalls by request id until
 * ReceiveLoop matches the response, TimeoutChecker expires them or the channel reports failure,
 * and whichever removes the entry first fires the callback. The channel reports delivery through
 * onSuccess and onFailure with the Envelope as context. start creates the workers and timeout
 * checks; without it, received packets stay queued and pending calls never expire.
 */
package com.syvezo.rpc;

import io.netty.buffer.ByteBuf;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.syvezo.sequdp.DatagramHandler;
import com.syvezo.sequdp.ReliabilityMode;
import com.syvezo.sequdp.SendListener;
import com.syvezo.sequdp.SeqUdpChannel;
import com.syvezo.util.ExpiringEntry;

public class RpcEndpoint implements SendListener<Object>, DatagramHandler<ByteBuf> {
    private static final Logger logger = LoggerFactory.getLogger(RpcEndpoint.class);
    private SeqUdpChannel connection;
    private ScheduledExecutorService scheduler;
    private ExecutorService workerPool;
    /**
     * Read by ReceiveLoop and TimeoutChecker to end their loops; set by stop.
     */
    boolean stopped = false;
    /**
     * Tried in insertion order by every ReceiveLoop; a concurrent queue lets handlers be added
     * while loops iterate.
     */
    ConcurrentLinkedQueue<HandlerEntry> handlers = new ConcurrentLinkedQueue<HandlerEntry>();
    /**
     * Zero means one receive worker per available processor.
     */
    private int poolSize = 0;
    /**
     * Calls awaiting a response, keyed by request id; removing the entry decides whether the
     * response, the timeout or a send failure reports the call.
     */
    ConcurrentHashMap<Integer, ExpiringEntry<Envelope>> pendingCalls = new ConcurrentHashMap<Integer, ExpiringEntry<Envelope>>();
    LinkedBlockingQueue<Packet> receiveQueue = new LinkedBlockingQueue<Packet>();
    /**
     * Request ids start at 1 and are shared by send and sendAsync; incrementAndGet wraps to
     * negative after Integer.MAX_VALUE.
     */
    private AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * Default wait in milliseconds for calls without their own timeout, and twice the
     * TimeoutChecker period.
     */
    private long timeout;
    Serializer serializer;

    public RpcEndpoint(int port, Serializer serializer, int poolSize, long timeout, ReliabilityMode reliabilityMode,
            long timeToLive) {
        this.poolSize = poolSize;
        this.serializer = serializer;
        this.timeout = timeout;
        // The channel calls onReceive on this endpoint for each datagram.
        this.connection = new SeqUdpChannel(port, this, reliabilityMode, timeToLive);
    }

    public RpcEndpoint(int port, Serializer serializer, long timeout, ReliabilityMode reliabilityMode, long timeToLive) {
        this(port, serializer, 0, timeout, reliabilityMode, timeToLive);
    }

    public RpcEndpoint(int port, Serializer serializer) {
        // Defaults: a 6000 ms timeout, ReliabilityMode.NoSendAndNoRecv and a timeToLive of 180000,
        // passed straight to the channel.
        this(port, serializer, 6000, ReliabilityMode.NoSendAndNoRecv, 180000);
    }

    public void start() throws Exception {
        scheduler = Executors.newScheduledThreadPool(1);
        // Checks expiries every timeout/2 ms, e.g. every 3000 ms for the default 6000; a timeout
        // below 2 gives a period of 0, which scheduleAtFixedRate rejects.
        scheduler.scheduleAtFixedRate(new TimeoutChecker(this), 0L, timeout / 2, TimeUnit.MILLISECONDS);
        int n = poolSize;
        if (n == 0) {
            n = Runtime.getRuntime().availableProcessors();
        }
        workerPool = Executors.newFixedThreadPool(n);
        // Each worker runs one ReceiveLoop for the endpoint's lifetime, and all of them drain the
        // same receiveQueue.
        for (int i = 0; i < n; i++) {
            workerPool.execute(new ReceiveLoop(this));
        }
        connection.start();
    }

    public void stop() throws InterruptedException {
        connection.stop();
        // Workers notice the flag within their 100 ms poll; shutdown does not interrupt them, so a
        // packet being handled is finished.
        stopped = true;
        workerPool.shutdown();
        scheduler.shutdown();
    }

    public void addHandler(MessageHandler handler, Object message) {
        HandlerEntry h = new HandlerEntry(handler, message);
        handlers.add(h);
    }

    /**
     * Registers no listener and no pending entry, so no callback ever reports this send; the
     * request id still advances the shared sequence.
     */
    public void send(InetSocketAddress to, short type, Object message) {
        int requestId = requestSeq.incrementAndGet();
        ByteBuf buffer = serializer.serialize(type, message);
        Packet packet = new Packet(to, MessageType.RequestMessage, type, requestId, buffer);
        connection.send(to, packet.toByteBuf());
    }

    public void sendAsync(InetSocketAddress to, short type, Object message, boolean waitResponse, long timeout,
            ResponseCallback callback) {
        int requestId = requestSeq.incrementAndGet();
        // waitResponse picks whether the call completes on delivery (RequestAckNoReponse, through
        // onSuccess) or on the response message (RequestAckAndReponse, through ReceiveLoop).
        RequestType requestType = waitResponse ? RequestType.RequestAckAndReponse : RequestType.RequestAckNoReponse;
        Envelope request = new Envelope(requestType, type, requestId, message, callback);
        ByteBuf buffer = serializer.serialize(type, message);
        Packet packet = new Packet(to, MessageType.RequestMessage, type, requestId, buffer);
        // the call waits before the request leaves: a quick response must find it
        if (waitResponse) {
            // The entry uses this call's timeout, which may differ from the endpoint default.
            ExpiringEntry<Envelope> entry = new ExpiringEntry<Envelope>(request, timeout);
            pendingCalls.put(requestId, entry);
        }
        // The Envelope goes as context so onSuccess and onFailure can find its type and callback.
        connection.sendWithCallback(to, packet.toByteBuf(), this, request);
    }

    public void sendAsync(InetSocketAddress to, short type, Object message, boolean waitResponse,
            ResponseCallback callback) {
        sendAsync(to, type, message, waitResponse, timeout, callback);
    }

    public Object sendSync(InetSocketAddress to, short type, Object message, boolean waitResponse, long timeout)
            throws InterruptedException, RpcException {
        // The caller blocks on this callback's monitor while another thread completes it.
        SyncCallback syncCallback = new SyncCallback();
        sendAsync(to, type, message, waitResponse, timeout, syncCallback);
        synchronized (syncCallback) {
            // Waiting in a loop against a fixed deadline handles spurious wakeups and completions
            // before the wait; e.g. a timeout of 6000 and a wakeup after 2500 leaves about 3500
            // ms.
            long deadline = System.currentTimeMillis() + timeout;
            long remaining = timeout;
            while (!syncCallback.isDone() && remaining > 0) {
                syncCallback.wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
        }
        // When nothing completed by the deadline, the error names the stage the call was waiting
        // for.
        if (!syncCallback.isDone()) {
            if (waitResponse) {
                throw new RpcException(TimeoutType.RecieveResponseTimeOut);
            }
            throw new RpcException(TimeoutType.SendTimeOut);
        }
        // Reserved means no error; onError stores a real TimeoutType.
        if (syncCallback.getResult() != TimeoutType.Reserved) {
            throw new RpcException(syncCallback.getResult());
        }
        // Null when waitResponse is false, since onSuccess passes no response.
        return syncCallback.getResponse();
    }

    public Object sendSync(InetSocketAddress to, short type, Object message, boolean waitResponse)
            throws InterruptedException, RpcException {
        return sendSync(to, type, message, waitResponse, timeout);
    }

    /**
     * Used by Request.reply; the response reuses the request id so the peer can match it, and its
     * callback hears only whether sending succeeded.
     */
    protected void reply(InetSocketAddress to, int requestId, short type, Object message, ResponseCallback callback) {
        Envelope response = new Envelope(RequestType.Response, type, requestId, message, callback);
        ByteBuf buffer = serializer.serialize(type, message);
        Packet packet = new Packet(to, MessageType.ReponsMessage, type, requestId, buffer);
        connection.sendWithCallback(to, packet.toByteBuf(), this, response);
    }

    @Override
    public void onReceive(InetSocketAddress from, ByteBuf body) {
        try {
            // A datagram under 7 bytes throws here after being released and is dropped;
            // deserializing happens later in a ReceiveLoop.
            Packet packet = new Packet(from, body);
            this.receiveQueue.put(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Object obj) {
        // Exact class check: contexts of any other type are ignored.
        if (obj != null && obj.getClass() == Envelope.class) {
            Envelope message = (Envelope) obj;
            // Calls that complete on delivery are failed directly.
            if (message.getType() == RequestType.RequestAckNoReponse || message.getType() == RequestType.Response) {
                if (message.getCallback() != null) {
                    message.getCallback().onError(message, TimeoutType.SendTimeOut);
                }
            } else if (message.getType() == RequestType.RequestAckAndReponse) {
                // For calls awaiting a response, only the code that removes the pending entry
                // reports it; if a response or timeout already did, this failure is silent.
                ExpiringEntry<Envelope> entry = pendingCalls.remove(message.getRequestId());
                if (entry != null && message.getCallback() != null) {
                    message.getCallback().onError(message, TimeoutType.SendTimeOut);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null && obj.getClass() == Envelope.class) {
            Envelope message = (Envelope) obj;
            // RequestAckAndReponse stays pending here; it completes when ReceiveLoop receives the
            // response or TimeoutChecker expires it.
            if (message.getType() == RequestType.RequestAckNoReponse || message.getType() == RequestType.Response) {
                if (message.getCallback() != null) {
                    // A null response signals successful delivery, and sendSync returns it when
                    // waitResponse is false.
                    message.getCallback().onResponse(message, null);
                }
            }
        }
    }
}
