/*
 * Represents the sequence-layer header of one fragment plus its payload, as drawn in the class
 * comment. Outgoing packets are built from fields and encoded lazily into a cached composite.
 * Incoming ones are parsed from a received buffer, which is then kept as the cached encoding.
 * getPayload and encode each hand out a newly retained slice that the caller releases, while the
 * packet's own payload and encoded references are released in finalize.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 序列包定义：<br/>
 +-----------------------------------------------------------------------------+
 | Sequence Id (int)                                                           |    4 bytes
 +-----------------------------------------------------------------------------+
 | Fragment Count (short)       | Fragment Index  (short)                      |    4 bytes
 +-----------------------------------------------------------------------------+
 | Payload (bytes)                                                             |    最后一个包不大于分片大小，其他包等于分片大小
 +-----------------------------------------------------------------------------+
 */
public class SeqPacket {
	public static final short HEADER_LENGTH = 8; 		//3 fields : 4 + 2 +2

	private int seqId;
	private short fragmentCount;		//数据报文的分片数
	private short fragmentIndex;		//本分片的序列号
	private ByteBuf payload;
	/**
	 * Cached wire form: the received buffer for parsed packets, or the composite built by the
	 * first encode call; null until then.
	 */
	private ByteBuf encoded;

	public SeqPacket(int seqId, short fragmentCount, short fragmentIndex, ByteBuf payload) {
		this.seqId = seqId;
		this.fragmentCount = fragmentCount;
		this.fragmentIndex = fragmentIndex;
		this.payload = payload;
		this.encoded = null;
	}

	/**
	 * Needs more than 8 readable bytes, so a fragment with an empty payload is rejected. Assumes
	 * the reader index is 0, because the payload slice starts at absolute index 8. Example: a
	 * 20-byte buffer leaves 12 readable bytes after the header, so the slice covers bytes 8 to 19.
	 */
	public SeqPacket(ByteBuf buf) throws SeqException {
		if (buf.readableBytes() <= HEADER_LENGTH)
			throw new SeqException("Seq Packet too short");
		buf.markReaderIndex();
		this.seqId = buf.readInt();
		this.fragmentCount = buf.readShort();
		this.fragmentIndex = buf.readShort();
		// The count must be positive and the index within 0 to count-1. The reader index is
		// restored before throwing, so the caller sees the buffer unchanged.
		if (fragmentCount <= 0 || fragmentIndex < 0 || fragmentIndex >= fragmentCount) {
			buf.resetReaderIndex();
			throw new SeqException(String.format("Seq Packet fragment error: count(%d) index(%d)",
					fragmentCount, fragmentIndex));
		}
		//引用计数器加一，在本类的finalize中被释放
		this.payload = buf.slice(HEADER_LENGTH, buf.readableBytes());
		this.payload.retain();
		// The header was read only to decode it, so the reader index returns to the start before
		// the buffer is kept; the packet takes over the caller's reference, released in finalize.
		buf.resetReaderIndex();
		this.encoded = buf;
	}

	public int getSeqId() {
		return seqId;
	}

	public short getFragmentCount() {
		return fragmentCount;
	}

	public short getFragmentIndex() {
		return fragmentIndex;
	}

	/**
	 * 返回Buffer前调用Retain，调用者在使用完毕后需要Release
	 */
	public ByteBuf getPayload() {
		// Each call adds one reference to the shared payload. The returned slice shares its
		// reference count, so releasing the slice decrements that same count.
		payload.retain();
		return payload.slice();
	}


	/**
	 * Example: a 1000-byte payload gives 1008.
	 */
	public int getTotalLength() {
		return this.payload.readableBytes() + HEADER_LENGTH;
	}

	
	/**
	 * 返回一个ByteBuf,需要调用者对此Buffer调用Release
	 */
	public ByteBuf encode() {
		// Built only once; later calls reuse the cached composite.
		if (encoded == null) {
			ByteBuf fields = Unpooled.buffer(HEADER_LENGTH);
			fields.writeInt(seqId);
			fields.writeShort(fragmentCount);
			fields.writeShort(fragmentIndex);
			// The composite takes over one payload reference, so payload is retained first to keep
			// the packet's own reference valid.
			payload.retain();
			encoded = Unpooled.wrappedBuffer(new ByteBuf[] {fields, payload});
		}
		// One reference per call for the returned slice, so the cached copy survives the caller's
		// release.
		encoded.retain();
		return (encoded.slice());
	}

	/**
	 * For parsed packets, encoded and payload are two references on the same received memory, and
	 * both are dropped here.
	 */
	@Override
	public void finalize() {
		if(encoded!=null)
			encoded.release();
		if (payload != null)
		    payload.release();
	}
	
	
}
