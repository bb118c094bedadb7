/*
 * Delivers messages to one remote address over a datagram transport, either reliably or
 * unreliably, and handles the packets that come back from it. send splits a payload into a
 * fragment group and queues it. The caller must call sendDue repeatedly to transmit queued
 * fragments, resend unacked packets and learn how long to wait before the next call. Incoming
 * packets are queued by enqueue and handled only when processInbox runs. That pass matches acks to
 * retry entries, drops duplicates, acks must-ack packets and reassembles multi-fragment messages
 * before handing them to the writer.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.syvezo.util.ExpiringEntry;
import com.syvezo.util.NetConfig;
import com.syvezo.util.RetryEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendController {
    private static final Logger logger = LoggerFactory.getLogger(SendController.class);

    private int windowSize = NetConfig.WINDOW_SIZE;
    private int batchLimit = NetConfig.BATCH_LIMIT;
    private int maxRetries = NetConfig.MAX_RETRIES;
    private int timeout = NetConfig.TIMEOUT;
    private AtomicInteger pending = new AtomicInteger(0);
    private AtomicInteger sequence = new AtomicInteger(0);
    /**
     * Groups with fragments still to send, ordered by group id so firstEntry yields the group that
     * was sent first.
     */
    private ConcurrentSkipListMap<Integer, SeqMessage> pendingGroups = new ConcurrentSkipListMap<>();
    /**
     * Must-ack groups that have had a fragment sent and still wait for acks; only groups in this
     * map get listener callbacks.
     */
    private ConcurrentHashMap<Integer, SeqMessage> activeGroups = new ConcurrentHashMap<>();

    /**
     * Sent must-ack packets keyed by packet sequence id, each with its remaining attempts and
     * resend timer.
     */
    private ConcurrentSkipListMap<Integer, RetryEntry<UdpPacket>> retryPackets = new ConcurrentSkipListMap<>();

    private int dedupWindow = NetConfig.DEDUP_WINDOW;
    /**
     * Recently seen incoming packet ids, used as a sorted set for duplicate detection; the key and
     * the value are the same id.
     */
    private ConcurrentSkipListMap<Integer, Integer> receivedSeqs = new ConcurrentSkipListMap<>();

    private ConcurrentLinkedQueue<UdpPacket> inbox = new ConcurrentLinkedQueue<>();
    /**
     * Incoming multi-fragment messages under reassembly, keyed by group id; each is dropped if not
     * completed before its deadline.
     */
    private ConcurrentHashMap<Integer, ExpiringEntry<SeqMessage>> expiringGroups = new ConcurrentHashMap<>();

    /**
     * Package-visible so HeartbeatTask can send through the same transport to the same peer.
     */
    DatagramSender transport;
    InetSocketAddress remoteAddress;
    private DatagramHandler<ByteBuf> writer;

    public SendController(DatagramSender transport, InetSocketAddress remoteAddr,
                          DatagramHandler<ByteBuf> writer) {
        this.transport = transport;
        this.remoteAddress = remoteAddr;
        this.writer = writer;
    }

    public InetSocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void send(ByteBuf payload, boolean mustAck, SendListener<Object> listener, Object attachment) {
        // Group ids start at 1 and increase by one per call.
        int groupId = sequence.incrementAndGet();
        SeqMessage group = new SeqMessage(groupId, mustAck, listener, attachment);
        group.split(payload, windowSize, pending);
        pendingGroups.put(groupId, group);
    }

    /**
     * Drops a group whose packet ran out of attempts, along with any unsent fragments; onFailure
     * fires only if the group was in activeGroups, which happens once one of its must-ack
     * fragments has been sent.
     */
    private void removeGroup(Integer groupId) {
        pendingGroups.remove(groupId);
        SeqMessage group = activeGroups.remove(groupId);
        if (group != null) {
            SendListener<Object> listener = group.getListener();
            if (listener != null) {
                listener.onFailure(group.getAttachment());
            }
        }
    }

    // Retransmits due packets, sends queued fragments up to the batch limit
    // and returns the delay until the next send is due.
    public long sendDue() {
        HashSet<Integer> expiredGroups = new HashSet<>();
        // budget counts packets sent in this call plus retries still waiting, so unacked packets
        // use up the batch limit and hold back new fragments: with a limit of 50 and 50 packets in
        // flight, nothing new goes out.
        int budget = 0;
        long nextTimeout = Long.MAX_VALUE;
        Iterator<RetryEntry<UdpPacket>> retryIter = retryPackets.values().iterator();
        while (retryIter.hasNext()) {
            RetryEntry<UdpPacket> retryEntry = retryIter.next();
            if (retryEntry.isTimedOut()) {
                // Each packet gets maxRetries sends in all: with 3, the first send leaves count 2,
                // two timed-out resends bring it to 0, and the next timeout expires the group.
                if (retryEntry.getCount() > 0) {
                    budget++;
                    transport.send(retryEntry.getValue().encode(), remoteAddress);
                    retryEntry.consume();
                    nextTimeout = nextTimeout < timeout ? nextTimeout : timeout;
                } else {
                    retryIter.remove();
                    // Records the group id from the segment, not the packet id, so every packet of
                    // that group is dropped.
                    expiredGroups.add(retryEntry.getValue().getSegment().getSeqId());
                }
            } else if (expiredGroups.contains(retryEntry.getValue().getSegment().getSeqId())) {
                retryIter.remove();
            } else {
                budget++;
                nextTimeout = nextTimeout < retryEntry.baseRemainingMillis() ? nextTimeout : retryEntry.baseRemainingMillis();
            }
        }
        // A second pass is needed because the first pass only removes a group's entries after the
        // group was marked expired; entries it met earlier in the iteration would otherwise stay
        // and be resent.
        Iterator<RetryEntry<UdpPacket>> groupRetryIter = retryPackets.values().iterator();
        while (groupRetryIter.hasNext()) {
            RetryEntry<UdpPacket> retryEntry = groupRetryIter.next();
            if (expiredGroups.contains(retryEntry.getValue().getSegment().getSeqId())) {
                groupRetryIter.remove();
            }
        }
        for (Integer expiredGroupId : expiredGroups) {
            removeGroup(expiredGroupId);
        }
        // Fills what is left of the batch from the oldest pending group, moving on to the next
        // group once one is drained.
        while (budget < batchLimit) {
            Map.Entry<Integer, SeqMessage> groupEntry = pendingGroups.firstEntry();
            if (groupEntry == null) {
                break;
            }
            SeqMessage group = groupEntry.getValue();
            UdpPacket datagram = group.pollFragment();
            while (datagram != null) {
                budget++;
                if (group.isNeedAck()) {
                    // A group becomes active on its first sent must-ack fragment, so a later ack
                    // or expiry can find its listener.
                    activeGroups.putIfAbsent(groupEntry.getKey(), group);
                    RetryEntry<UdpPacket> retryEntry = new RetryEntry<>(datagram, timeout, maxRetries);
                    retryPackets.putIfAbsent(datagram.getSeqId(), retryEntry);
                    transport.send(datagram.encode(), remoteAddress);
                    // Counts the first send as an attempt and starts the resend timer.
                    retryEntry.consume();
                    if (nextTimeout >= timeout) {
                        nextTimeout = timeout;
                    }
                } else {
                    // No-ack fragments are sent once and never tracked, so their group's listener
                    // is never called.
                    transport.send(datagram.encode(), remoteAddress);
                }

                if (group.isEmpty()) {
                    pendingGroups.remove(groupEntry.getKey());
                }
                if (budget >= batchLimit) {
                    break;
                }
                datagram = group.pollFragment();
            }
        }
        // Returns the smallest wait found, capped at timeout while fragments remain queued; with
        // nothing queued and no retries outstanding it returns Long.MAX_VALUE.
        return pendingGroups.isEmpty() || nextTimeout < timeout ? nextTimeout : timeout;
    }

    public void enqueue(UdpPacket packet) {
        inbox.add(packet);
    }

    private void handleAck(UdpPacket segPack) {
        // Removing the retry entry first means a repeated ack for the same packet finds nothing
        // and does nothing.
        RetryEntry<UdpPacket> prevAck = retryPackets.remove(segPack.getSeqId());
        if (prevAck != null) {
            int groupId = prevAck.getValue().getSegment().getSeqId();
            SeqMessage segCache = activeGroups.get(groupId);
            // The listener gets onSuccess only when ackFragment returns true for this packet,
            // after which the group is forgotten.
            if (segCache != null && segCache.ackFragment(prevAck.getValue())) {
                SendListener<Object> listener = segCache.getListener();
                if (listener != null) {
                    listener.onSuccess(segCache.getAttachment());
                }
                activeGroups.remove(groupId);
            }
        }
    }

    private void purgeExpired() {
        Iterator<ExpiringEntry<SeqMessage>> expiredIter = expiringGroups.values().iterator();
        while (expiredIter.hasNext()) {
            ExpiringEntry<SeqMessage> expiredEntry = expiredIter.next();
            if (expiredEntry.isExpired()) {
                expiredIter.remove();
            }
        }
    }

    private void handleData(UdpPacket packet) throws SeqException {
        int groupId = packet.getSegment().getSeqId();
        ExpiringEntry<SeqMessage> expirableGroup = expiringGroups.get(groupId);
        if (expirableGroup != null) {
            SeqMessage segGroup = expirableGroup.getValue();
            if (segGroup.addFragment(packet)) {
                expiringGroups.remove(groupId);
                writer.onReceive(remoteAddress, segGroup.assemble());
            }
        } else {
            // Reached only for the first fragment seen of a group; completion is checked only in
            // the branch above, because processInbox sends only groups with more than one fragment
            // here.
            SeqMessage segGroup = new SeqMessage(groupId, packet.getSegment().getFragmentCount());
            segGroup.addFragment(packet);
            // The reassembly deadline scales with fragment count: with 3 retries, a 1000 ms
            // timeout and 4 fragments it is 3*1000*4*2 = 24000 ms, counted from the first fragment
            // and not extended by later ones.
            expirableGroup = new ExpiringEntry<>(segGroup, maxRetries * timeout * packet.getSegment().getFragmentCount() * 2);
            expiringGroups.put(groupId, expirableGroup);
        }
    }

    public void start2() {
        // Starts a thread that runs HeartbeatTask once, sending a single SynSeq that makes the
        // peer's processInbox clear its duplicate set.
        Thread heartbeat = new Thread(new HeartbeatTask(this));
        heartbeat.start();
    }

    public void processInbox() {
        // Expired reassemblies are purged before the batch, so a late fragment of one starts a new
        // group.
        purgeExpired();
        UdpPacket packet = inbox.poll();
        while (packet != null) {
            PacketType packetType = packet.getType();
            int seqId = packet.getSeqId();
            if (packet.getType() == PacketType.SynSeq) {
                // A SynSeq from the peer clears the duplicate set, so ids seen before it are
                // accepted again.
                receivedSeqs.clear();
                packet = inbox.poll();
                continue;
            }

            if (packetType == PacketType.AckPack) {
                handleAck(packet);
                packet = inbox.poll();
                continue;
            }

            if (packet.getType() == PacketType.MustAckPack || packet.getType() == PacketType.NoAckPack) {
                if (receivedSeqs.containsKey(packet.getSeqId())) {
                    logger.debug("Receive Duplicate SeqPacket: id={}", packet.getSeqId());
                    if (packetType == PacketType.MustAckPack) {
                        // the peer resends when our ack was lost: ack it again
                        this.transport.send(packet.newAckBuffer(), remoteAddress);
                    }
                    packet = inbox.poll();
                    continue;
                } else {
                    // Keeps the set bounded: once it holds more than dedupWindow ids the lowest id
                    // is evicted before the new one goes in, so with 20 it holds at most 21.
                    if (receivedSeqs.size() > dedupWindow) {
                        receivedSeqs.pollFirstEntry();
                    }
                    receivedSeqs.put(seqId, seqId);
                }
            }
            if (packetType == PacketType.MustAckPack) {
                // Acks a new must-ack packet before delivery, whether or not it carries a segment.
                this.transport.send(packet.newAckBuffer(), remoteAddress);
            }
            if (packet.getSegment() != null) {
                // Single-fragment messages are delivered at once; others go through reassembly,
                // and a SeqException there is logged so the rest of the inbox is still processed.
                if (packet.getSegment().getFragmentCount() == 1) {
                    this.writer.onReceive(remoteAddress, packet.getSegment().getPayload());
                } else {
                    try {
                        handleData(packet);
                    } catch (SeqException e) {
                        logger.error(e.getMessage());
                    }
                }
            }
            packet = inbox.poll();
        }
    }

}
