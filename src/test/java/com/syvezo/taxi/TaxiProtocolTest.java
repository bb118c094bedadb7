/*
 * Checks the sequenced-UDP channel and the RPC endpoint on loopback. Raw Peer sockets read and
 * write datagrams by hand, so the header bytes, resends, acks and fragment reassembly of
 * SeqUdpChannel can be checked byte by byte. Pairs of RpcEndpoints check that each reply reaches
 * the right callback, that a missing reply and a missing ack end in different timeout types, and
 * that the taxi server returns errors as ordinary responses. Every channel, endpoint and socket a
 * test creates is added to open, and close() releases them after each test. Waiting is done by
 * polling against wall-clock deadlines.
 */
package com.syvezo.taxi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.JavaSerializer;
import com.syvezo.rpc.Request;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.RpcEndpoint;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.sequdp.ReliabilityMode;
import com.syvezo.sequdp.SendListener;
import com.syvezo.sequdp.SeqUdpChannel;
import com.syvezo.server.TaxiEndpoints;
import com.syvezo.taxi.protocol.common.TaxiJsonMessageSerialize;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;
import com.syvezo.taxi.protocol.driver.DriverSearchRequest;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The rules of the taxi protocol (sequdp datagrams under rpc requests), on loopback. */
public class TaxiProtocolTest {
    /**
     * Everything a test opened, in order of opening. Only RpcEndpoint, SeqUdpChannel and
     * DatagramSocket belong here, because close() casts anything else to DatagramSocket.
     */
    private final List<Object> open = new ArrayList<>();

    @After
    public void close() throws Exception {
        // Stops each endpoint and channel and closes each socket, so the next test starts with
        // none of this test's resources still open.
        for (Object o : open) {
            if (o instanceof RpcEndpoint) {
                ((RpcEndpoint) o).stop();
            } else if (o instanceof SeqUdpChannel) {
                ((SeqUdpChannel) o).stop();
            } else {
                ((DatagramSocket) o).close();
            }
        }
    }

    /** A UDP peer speaking the datagram format by hand. */
    static final class Peer {
        final DatagramSocket socket;
        /**
         * Sender of the most recent datagram. ack() replies to this address, so it reaches the
         * channel's port without the caller naming it.
         */
        InetSocketAddress last;

        /**
         * Binds an ephemeral port. The 200 ms socket timeout makes receive() return often enough
         * to recheck its own deadline.
         */
        Peer() throws Exception {
            socket = new DatagramSocket(0);
            socket.setSoTimeout(200);
        }

        InetSocketAddress address() {
            return new InetSocketAddress("127.0.0.1", socket.getLocalPort());
        }

        /** The next datagram other than a SynSeq: {type, seq, fragCount, fragIndex} + payload, or null. */
        ByteBuffer receive(long millis) throws Exception {
            // A deadline rather than a single blocking call, because one receive may return a
            // datagram that is skipped and reading must go on within the same budget.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
                try {
                    socket.receive(p);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                last = (InetSocketAddress) p.getSocketAddress();
                ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength());
                // Every datagram starts with its own total length as a short, and a mismatch fails
                // the test here.
                assertEquals(p.getLength(), b.getShort(0));
                // Offset 3 holds the type byte. Datagrams of type 4 are dropped and reading
                // continues, so callers see only data and ack datagrams.
                if (b.get(3) != 4) {
                    return b;
                }
            }
            // Null once the deadline passes with nothing kept. Tests use this to count resends
            // until the channel falls silent.
            return null;
        }

        void ack(ByteBuffer datagram) throws Exception {
            // An ack is eight bytes: length 8, the byte 1 that data datagrams also carry at offset
            // 2, type 3, then the sequence number copied from offset 4 of the acknowledged
            // datagram.
            send(ByteBuffer.allocate(8).putShort((short) 8).put((byte) 1).put((byte) 3).putInt(datagram.getInt(4)).array(),
                    last);
        }

        void send(byte[] data, InetSocketAddress to) throws Exception {
            socket.send(new DatagramPacket(data, data.length, to));
        }
    }

    static final class Listener implements SendListener<Object> {
        /**
         * Capacity 10. add() would throw if more outcomes piled up unread, and each test here
         * queues at most two.
         */
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(10);

        @Override
        public void onSuccess(Object attachment) {
            results.add("success " + attachment);
        }

        @Override
        public void onFailure(Object attachment) {
            results.add("failure " + attachment);
        }
    }

    /**
     * Starts a channel on port (0 picks any free port) whose receive callback copies each
     * delivered message out of its buffer into received, and registers the channel for close().
     */
    private SeqUdpChannel channel(int port, List<byte[]> received) throws Exception {
        SeqUdpChannel c = new SeqUdpChannel(port, (from, data) -> {
            byte[] bytes = new byte[data.readableBytes()];
            data.readBytes(bytes);
            received.add(bytes);
        });
        c.start();
        open.add(c);
        return c;
    }

    /**
     * Fills the buffer with 0, 1, 2 and so on, wrapping at 256, so each byte's value shows its
     * position and a misplaced fragment would change the reassembled array.
     */
    private static ByteBuf bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) i;
        }
        return Unpooled.wrappedBuffer(b);
    }

    @Test
    public void mustAckIsResentUntilAckedElseFailsAfterThreeSends() throws Exception {
        Peer peer = new Peer();
        open.add(peer.socket);
        SeqUdpChannel c = channel(0, new ArrayList<>());
        Listener listener = new Listener();

        // A send with a callback goes out as type 2 and is resent under the same sequence number
        // while unacked. Acking the resend, not the first copy, is enough for onSuccess.
        c.sendWithCallback(peer.address(), bytes(10), listener, "a");
        ByteBuffer first = peer.receive(2000);
        assertEquals(2, first.get(3));
        ByteBuffer again = peer.receive(2000);
        assertEquals(first.getInt(4), again.getInt(4));
        // No outcome yet, because the first copy was never acked.
        assertNull(listener.results.poll(100, TimeUnit.MILLISECONDS));
        peer.ack(again);
        assertEquals("success a", listener.results.poll(2, TimeUnit.SECONDS));

        c.sendWithCallback(peer.address(), bytes(10), listener, "b");
        // Counts copies until 1.5 s pass with none. The count is therefore taken after the channel
        // has stopped resending.
        int sends = 0;
        while (peer.receive(1500) != null) {
            sends++;
        }
        // Three sends in all, the first plus two resends, then onFailure with the attachment.
        assertEquals(3, sends);
        assertEquals("failure b", listener.results.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void messageIsFragmentedAndDeliveredOnlyWhenEveryFragmentIsAcked() throws Exception {
        Peer peer = new Peer();
        open.add(peer.socket);
        SeqUdpChannel c = channel(0, new ArrayList<>());
        Listener listener = new Listener();

        // 300 bytes are split into fragments of at most 128 payload bytes: 128 + 128 + 44.
        c.sendWithCallback(peer.address(), bytes(300), listener, "big");
        ByteBuffer[] fragments = new ByteBuffer[3];
        ByteArrayBuilder whole = new ByteArrayBuilder();
        for (int i = 0; i < 3; i++) {
            ByteBuffer f = peer.receive(2000);
            // Offset 12 holds the fragment count and offset 14 the fragment index. Filing each
            // fragment by its index reassembles them whatever order they arrive in.
            assertEquals(3, f.getShort(12));
            fragments[f.getShort(14)] = f;
        }
        for (ByteBuffer f : fragments) {
            // The payload starts after the 16-byte header. The last fragment carries the 44-byte
            // remainder.
            assertEquals(f == fragments[2] ? 44 : 128, f.limit() - 16);
            whole.add(f.array(), 16, f.limit() - 16);
        }
        assertArrayEquals(bytes(300).array(), whole.toArray());

        // One acked fragment out of three gives no callback within 300 ms. Only after all three
        // are acked does onSuccess run.
        peer.ack(fragments[0]);
        assertNull(listener.results.poll(300, TimeUnit.MILLISECONDS));
        peer.ack(fragments[1]);
        peer.ack(fragments[2]);
        assertEquals("success big", listener.results.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void fragmentsAreReassembledAndADuplicateIsAckedAgainButDeliveredOnce() throws Exception {
        // Reserves a free port by binding it and releasing it, so the peer knows the address to
        // send to before the channel exists.
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        // A concurrent list, because the test reads it while the channel's callback may still
        // append.
        List<byte[]> received = new CopyOnWriteArrayList<>();
        channel(port, received);
        Peer peer = new Peer();
        open.add(peer.socket);
        InetSocketAddress to = new InetSocketAddress("127.0.0.1", port);

        // one message in two fragments, the second sent first, then the first one twice
        byte[][] datagrams = {fragment(2, 7, 1, "world"), fragment(1, 7, 0, "hello "), fragment(1, 7, 0, "hello ")};
        // Each datagram gets its ack before the next is sent. receive() returns that ack, and
        // offset 4 is the sequence number it acknowledges.
        List<Integer> acks = new ArrayList<>();
        for (byte[] d : datagrams) {
            peer.send(d, to);
            acks.add(peer.receive(2000).getInt(4));
        }
        // The duplicate of sequence 1 is acked again, so a sender whose first ack was lost can
        // still complete.
        assertEquals(Arrays.asList(2, 1, 1), acks);
        // Gives a second delivery time to land before counting. Exactly one message must arrive.
        Thread.sleep(300);
        // Group 7 completes once indices 0 and 1 are both present, and is delivered once in index
        // order even though index 1 came first.
        assertEquals(1, received.size());
        assertEquals("hello world", new String(received.get(0)));
    }

    /**
     * Builds a type 2 datagram by hand. Its fields are the total length, the byte 1, the type, the
     * sequence number, the group id, a fragment count fixed at 2, the index, and then the text
     * bytes.
     */
    private static byte[] fragment(int seq, int group, int index, String payload) {
        byte[] p = payload.getBytes();
        return ByteBuffer.allocate(16 + p.length).putShort((short) (16 + p.length)).put((byte) 1).put((byte) 2)
                .putInt(seq).putInt(group).putShort((short) 2).putShort((short) index).put(p).array();
    }

    /**
     * Grows by copying the whole array on each add, which is enough for three fragments.
     */
    static final class ByteArrayBuilder {
        private byte[] data = new byte[0];

        void add(byte[] b, int off, int len) {
            byte[] n = Arrays.copyOf(data, data.length + len);
            System.arraycopy(b, off, n, data.length, len);
            data = n;
        }

        byte[] toArray() {
            return data;
        }
    }

    /** Collects what the callback of each request got. */
    static final class Results implements ResponseCallback {
        /**
         * Keyed by this instance's name, so await() can tell when its own callback has run. The
         * value is the response object or the TimeoutType.
         */
        final Map<String, Object> got = new ConcurrentHashMap<>();
        final String name;

        Results(String name) {
            this.name = name;
        }

        @Override
        public synchronized void onResponse(Envelope envelope, Object response) {
            got.put(name, response);
            notifyAll();
        }

        @Override
        public synchronized void onError(Envelope envelope, TimeoutType timeout) {
            got.put(name, timeout);
            notifyAll();
        }

        /**
         * Waits in 50 ms slices until an outcome exists or millis have passed, and returns null on
         * timeout. The loop condition also covers an outcome that was stored before the first
         * wait.
         */
        synchronized Object await(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (!got.containsKey(name) && System.currentTimeMillis() < end) {
                wait(50);
            }
            return got.get(name);
        }
    }

    /**
     * Builds an endpoint with the taxi JSON serializer and the given response timeout in ms, and
     * registers it for close(). Starting it is left to the caller, so handlers can be added first.
     */
    private RpcEndpoint endpoint(int port, long timeout) throws Exception {
        RpcEndpoint e = new RpcEndpoint(port, new TaxiJsonMessageSerialize(), timeout, ReliabilityMode.NoSendAndNoRecv,
                180000);
        open.add(e);
        return e;
    }

    /**
     * A driver info query with sid "0" and the given driver id.
     */
    private static DriverInfoQueryRequest infoRequest(String driverId) {
        DriverInfoQueryRequest r = new DriverInfoQueryRequest();
        r.setSid("0");
        r.setDriverId(driverId);
        return r;
    }

    @Test
    public void eachResponseReachesTheCallbackOfItsRequest() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        RpcEndpoint server = endpoint(port, 6000);
        // Holds requests until two have arrived. The handler body runs under this list's lock, so
        // the size check and the replies see a consistent list.
        List<Request> held = new ArrayList<>();
        // answers the two requests in the reverse order, with replies longer than one fragment
        server.addHandler((self, req) -> {
            synchronized (held) {
                held.add(req);
                if (held.size() == 2) {
                    // Replies to the second request first. A client that matched replies by
                    // arrival order would hand each callback the other's answer.
                    for (int i = 1; i >= 0; i--) {
                        DriverInfoQueryResponse rsp = new DriverInfoQueryResponse();
                        rsp.setDriverId(((DriverInfoQueryRequest) held.get(i).getBody()).getDriverId());
                        // A 200-character user name makes each reply span more than one fragment.
                        rsp.setUserName(new String(new char[200]).replace('\0', '司'));
                        held.get(i).reply((short) 14, rsp, null);
                    }
                }
            }
            return true;
        }, null);
        server.start();
        RpcEndpoint client = endpoint(0, 6000);
        client.start();

        InetSocketAddress to = new InetSocketAddress("127.0.0.1", port);
        Results a = new Results("a");
        Results b = new Results("b");
        // Both requests share message type 13, and each has its own Results. A crossed reply would
        // fail the driver id checks below.
        client.sendAsync(to, (short) 13, infoRequest("d-a"), true, a);
        client.sendAsync(to, (short) 13, infoRequest("d-b"), true, b);
        assertEquals("d-a", ((DriverInfoQueryResponse) a.await(5000)).getDriverId());
        DriverInfoQueryResponse rb = (DriverInfoQueryResponse) b.await(5000);
        assertEquals("d-b", rb.getDriverId());
        // The long name survives fragmentation and reassembly intact.
        assertEquals(200, rb.getUserName().length());
    }

    @Test
    public void unansweredRequestTimesOutAndUnackedOneFailsToSend() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        endpoint(port, 1000).start(); // acks every datagram, answers nothing
        Peer silent = new Peer();
        open.add(silent.socket);
        RpcEndpoint client = endpoint(0, 1000);
        client.start();

        Results unanswered = new Results("unanswered");
        Results unacked = new Results("unacked");
        long start = System.currentTimeMillis();
        // A 1 s response timeout to an endpoint that acks but never replies ends in
        // RecieveResponseTimeOut.
        client.sendAsync(new InetSocketAddress("127.0.0.1", port), (short) 13, infoRequest("d1001"), true, 1000,
                unanswered);
        // A 6 s timeout to a socket that never acks ends in a send failure once the channel stops
        // resending, not when the 6 s run out.
        client.sendAsync(silent.address(), (short) 13, infoRequest("d1001"), true, 6000, unacked);
        assertEquals(TimeoutType.RecieveResponseTimeOut, unanswered.await(3000));
        // When the response timeout has already fired, the unacked send has not yet failed.
        assertFalse(unacked.got.containsKey("unacked"));
        assertEquals(TimeoutType.SendTimeOut, unacked.await(5000));
        // The send failure comes at least 2.5 s after the start, later than the 1 s response
        // timeout of the other request.
        assertTrue(System.currentTimeMillis() - start >= 2500);
    }

    @Test
    public void errorIsRepliedAsTypeZeroToTheWaitingRequest() throws Exception {
        // The taxi endpoints publish their address in a system property as host:port, which the
        // split below expects.
        TaxiEndpoints.start();
        String[] server = System.getProperty(TaxiEndpoints.PROPERTY).split(":");
        InetSocketAddress to = new InetSocketAddress(server[0], Integer.parseInt(server[1]));
        RpcEndpoint client = endpoint(0, 6000);
        client.start();

        DriverSearchRequest search = new DriverSearchRequest();
        search.setSid("not-signed-in");
        search.setLat(30.2746);
        search.setLng(120.1636);
        search.setRadius(1000);
        search.setRetnum(10);
        Results searched = new Results("search");
        Results unknown = new Results("unknown");
        // A type 19 search with a sid that was never signed in and a type 13 query for an unknown
        // driver are sent together, each with its own Results.
        client.sendAsync(to, (short) 19, search, true, searched);
        client.sendAsync(to, (short) 13, infoRequest("no-such-driver"), true, unknown);
        // Server errors arrive through onResponse as a TaxiResponseErrorMessage carrying a code,
        // not through onError.
        assertEquals(20505, ((TaxiResponseErrorMessage) searched.await(5000)).getCode());
        TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) unknown.await(5000);
        assertEquals(20514, error.getCode());
        assertEquals("指定ID的用户信息无效", error.getDescription());
    }

    @Test
    public void aJavaSerializedBodyIsReadOnlyAsTheClassRegisteredForItsType() {
        JavaSerializer serializer = new JavaSerializer();
        // Type 1 bodies may only be read back as Date.
        serializer.addClassType((short) 1, Date.class);
        // The registered class round-trips: a Date serialized under type 1 reads back equal.
        assertEquals(new Date(1000), serializer.unserialize((short) 1, serializer.serialize((short) 1, new Date(1000))));
        // A body of another class serialized under type 1 reads back as null rather than as that
        // class.
        assertNull(serializer.unserialize((short) 1, serializer.serialize((short) 1, new ArrayList<String>())));
    }
}
