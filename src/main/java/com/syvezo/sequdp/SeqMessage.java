/*
 * Holds one application message on either side of the sequence layer. For sending, split cuts a
 * buffer into fragments, wraps each in a SeqPacket and a UdpPacket numbered from a shared counter,
 * and pollFragment hands them out in that order; ackFragment counts down outstanding
 * acknowledgements. For receiving, the two-argument constructor fixes the expected fragment count,
 * addFragment collects arriving packets, and assemble joins their payloads in fragment-index
 * order. The joined or original buffer is kept in assembled, retained once per assemble call and
 * released once in finalize.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SeqMessage{
	/**
	 * Message-level id copied into every fragment's SeqPacket header; it is distinct from the
	 * per-fragment UDP seq ids.
	 */
	private int seqId;
	private ByteBuf assembled;//如果数据包已拼合，仅保存已拼合后的缓存数据
	private short fragmentCount;
	/**
	 * Keyed by UDP seq id, not fragment index, so iteration and pollFragment follow send order. On
	 * the receive side, a repeat of the same UDP seq id overwrites an entry rather than adding
	 * one.
	 */
	private ConcurrentSkipListMap<Integer, UdpPacket> fragments = new ConcurrentSkipListMap<Integer, UdpPacket>();
	/**
	 * UDP seq ids still awaiting acknowledgement, stored as both key and value; only split fills
	 * it, and only when needAck is set.
	 */
	private ConcurrentSkipListMap<Integer, Integer> pendingAcks = new ConcurrentSkipListMap<Integer, Integer>();
	private boolean needAck;
	private SendListener<Object> listener;
	private Object attachment;
	
	public SeqMessage(int seqId, boolean needAck, SendListener<Object> listener, Object attachment) {
		this.seqId = seqId;
		this.needAck = needAck;
		this.listener = listener;
		this.attachment = attachment;
	}
	
	/**
	 * Receiving-side constructor: no acknowledgement tracking and no listener. The count given
	 * here is what addFragment validates against and compares for completion.
	 */
	public SeqMessage(int seqId, short fragmentCount) {
		this(seqId, false, null, null);
		this.fragmentCount = fragmentCount;
	}
	
	/**
	 * Keeps data as assembled without retaining it, so the message takes over the caller's
	 * reference. Example: 2500 readable bytes with fragmentSize 1000 gives fragmentCount 3, with
	 * slices of 1000, 1000 and 500 bytes at offsets 0, 1000 and 2000. A zero fragmentSize throws
	 * ArithmeticException, and empty data yields no fragments. The count is cast to short, so more
	 * than 32767 fragments would not fit.
	 */
	public void split(ByteBuf data, int fragmentSize, AtomicInteger seqCount) {
		assembled = data;
		int readableBytes = data.readableBytes();
		if(readableBytes%fragmentSize == 0) {
			fragmentCount = (short)(readableBytes/fragmentSize);
		} else {
			fragmentCount = (short)(readableBytes/fragmentSize + 1);
		}
		for(short fc=0;fc<fragmentCount;fc++) {
			ByteBuf payload;
			if(fc == fragmentCount-1) {
				// Slice offsets are absolute from index 0 of data, not from its reader index; the
				// last slice takes whatever remains.
				payload = data.slice(fc*fragmentSize, readableBytes-fc*fragmentSize);
			} else {
				payload = data.slice(fc*fragmentSize, fragmentSize);
			}
			// Each slice gets its own reference, which the SeqPacket holding it releases in its
			// finalize.
			payload.retain();
			SeqPacket segment = new SeqPacket(seqId, fragmentCount, fc, payload);
			// Every fragment draws a fresh id from the caller's shared counter. Fragments of one
			// message get consecutive ids unless another thread draws from the counter at the same
			// time.
			int udpSeqId = seqCount.incrementAndGet();
			UdpPacket packet;
			if (needAck) {
				packet = new UdpPacket(PacketType.MustAckPack, udpSeqId, segment);
				pendingAcks.put(udpSeqId, udpSeqId);
			} else {
				packet = new UdpPacket(PacketType.NoAckPack, udpSeqId, segment);
			}
			fragments.put(udpSeqId,packet);
		}
	}
	
	/**
	 * Removes and returns the pending fragment with the lowest UDP seq id, or null once all have
	 * been taken; isEmpty then turns true.
	 */
	public UdpPacket pollFragment() {
		Map.Entry<Integer, UdpPacket> entry = fragments.pollFirstEntry();
		return entry!=null?entry.getValue():null;
	}
	
	public boolean isEmpty() {
		return fragments.isEmpty();
	}
	
	/**
	 * 接受数据包的确认，从分片列表中移除，为空，则整个消息确认成功
	 */
	public boolean ackFragment(UdpPacket packet) {
		// Returns true only when no acknowledgements remain after removing this packet's seq id. A
		// repeated ack for an already removed id still returns true once the set is empty. The
		// result is always false when the message did not ask for acks.
		if(needAck) {
			pendingAcks.remove(packet.getSeqId());
			if(pendingAcks.isEmpty()) 
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * 把收到的UDP包放到待分片列表
	 */
	public boolean addFragment(UdpPacket packet) throws SeqException {
		// Rejects a packet that has no segment, whose index is outside 0 to fragmentCount-1, or
		// whose header count differs from this message's. Accepted packets are stored by UDP seq
		// id, and the result turns true once the stored count equals fragmentCount.
		if(packet.getSegment() == null)
			throw new SeqException("AddFragmentSeq segment missing");
		short fragmentIndex = packet.getSegment().getFragmentIndex();
		if(fragmentIndex < 0 || fragmentIndex >= fragmentCount)
			throw new SeqException(String.format("AddFragmentSeq fragmentIndex error: index(%d) count(%d)",
					fragmentIndex, this.fragmentCount));
		if(packet.getSegment().getFragmentCount() != fragmentCount) 
			throw new SeqException(String.format("AddFragmentSeq fragmentCount error: Packet(%d) SeqPacket(%d)",
					this.fragmentCount, packet.getSegment().getFragmentCount()));
		fragments.put(packet.getSeqId(), packet);
		return fragments.size() != fragmentCount?false:true;
	}
	
	public int getSeqId() {
		return seqId;
	}
	
	/**
	 * 拼合成Buffer
	 */
	public ByteBuf assemble() {
		// Returns a slice sharing one newly retained reference, which the caller must release; the
		// message's own reference stays for finalize. Returns null while fragments are still
		// missing.
		if(assembled != null) {
			//此assembled在split时由调用者传入
			assembled.retain();
			// Sending side: hands back the buffer given to split without copying.
			return assembled.slice();
		} else if (fragments.size() == fragmentCount) {//所有数据片均已收到
			if(fragmentCount == 1) {
				// getPayload has already retained once for the reference kept in assembled; the
				// retain below covers the slice handed to the caller.
				assembled = fragments.firstEntry().getValue().getSegment().getPayload();
				//assembled在finalize中释放,assemble返回后，系统仍然没接手，需要增加引用计数器
				assembled.retain();
				return assembled.slice();
			} else {
				// Orders payloads by fragment index, because fragments are keyed by UDP seq id,
				// which need not follow fragment order.
				TreeMap<Short, ByteBuf> sortedFragments = new TreeMap<Short, ByteBuf>();
				for(UdpPacket packet : fragments.values()) {
					SeqPacket segment = packet.getSegment();
					sortedFragments.put(segment.getFragmentIndex(), segment.getPayload());
				}
				// With at least two payloads, toArray cannot fit them into this one-element array
				// and allocates a new one. The placeholder buffer therefore goes unused, and it is
				// released below.
				ByteBuf[] buffersDemo = new ByteBuf[]{Unpooled.buffer()};
				// The composite takes over the references that getPayload retained, without
				// copying bytes.
				assembled = Unpooled.wrappedBuffer(sortedFragments.values().toArray(buffersDemo));
				//buffersDemo为临时变量，需要手工释放
				buffersDemo[0].release();
				//assembled在finalize中释放,assemble返回后，系统仍然没接手，需要增加引用计数器
				assembled.retain();
				return assembled.slice();
			} 
			
		}
		return null;
	}
	

	public SendListener<Object> getListener() {
		return listener;
	}

	public Object getAttachment() {
		return attachment;
	}

	public boolean isNeedAck() {
		return needAck;
	}

	/**
	 * Releases the single reference held in assembled, whether it came from split or from
	 * reassembly.
	 */
	@Override
	public void finalize() {
		if(assembled != null) {
			assembled.release();
		}
	}
	
	
	

}
