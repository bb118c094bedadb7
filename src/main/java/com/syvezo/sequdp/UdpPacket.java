/*
 * Represents the outer datagram header drawn in the class comment, optionally followed by a
 * SeqPacket. Outgoing packets are built from a segment and encoded lazily into a cached composite.
 * Incoming ones are parsed from the received buffer, which becomes the cached encoding and is
 * released in finalize. newAckBuffer and newSynSeqBuffer build 8-byte, header-only buffers that
 * the caller owns and must release.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * UDP数据包定义：<br/>
 * <pre>
 +-----------------------------------------------------------------------------+
 | Length (short)                                                              |    2 bytes
 +-----------------------------------------------------------------------------+
 | Flags (byte) | Packet type (byte)| Sequence Id (int)                        |    6 bytes
 +-----------------------------------------------------------------------------+
 | sequence Data(optional)                                                     |    如果Type为普通包，此字段必填
 +-----------------------------------------------------------------------------+
 * </pre>
 */
public class UdpPacket {
	private static final short HEADER_LENGTH = 8;	//4 fields : 2+1+1+4
	/**
	 * Written into the flags byte when no flags are given.
	 */
	private static final byte VERSION = 1;
	private static final byte PROTOCOL_ID = 2;
	private short length;		//packet total size (bytes)
	private byte flags;			//flags
	private PacketType type;	//byte at most
	private int seqId;
	private SeqPacket segment;
	private ByteBuf encoded;

	public static ByteBuf newSynSeqBuffer() {
		ByteBuf fields = Unpooled.buffer(HEADER_LENGTH);
		fields.writeShort(HEADER_LENGTH);
		fields.writeByte(VERSION);
		fields.writeByte(PacketType.SynSeq.getCode());
		fields.writeInt(0);
		return fields;
	}
	/**
	 * Requires a non-null segment to compute the length. Example: a 1000-byte payload gives a
	 * segment length of 1008 and a total of 1016; the sum is cast to short.
	 */
	public UdpPacket(byte flags, PacketType packetType, int seqNumber, SeqPacket segment) {
		this.flags = flags;
		this.type = packetType;
		this.seqId = seqNumber;
		this.segment = segment;
		this.length = (short) (segment.getTotalLength() + HEADER_LENGTH);
	}

	public UdpPacket(PacketType packetType, int seqNumber, SeqPacket segment) {
		this(VERSION, packetType, seqNumber, segment);
	}

	/**
	 * Requires at least 8 bytes, and the length field must not exceed the bytes present; 2 bytes
	 * have been read when it is checked, hence length - 2. Example: a 24-byte datagram leaves 16
	 * bytes after the header, more than 8, so bytes 8 to 23 become the SeqPacket. A datagram with
	 * only 1 to 8 extra bytes gets a null segment.
	 */
	public UdpPacket(ByteBuf buf) throws UdpPacketException, SeqException {
		if (buf.readableBytes() < HEADER_LENGTH)
			throw new UdpPacketException("Udp Packet too short");
		buf.markReaderIndex();
		//方法的调用顺序不能变
		this.length = buf.readShort();
		if (buf.readableBytes() < this.length - 2)
			throw new UdpPacketException("Udp Packet length error");
		
		flags = buf.readByte();
		type = PacketType.fromCode(buf.readByte());
		seqId = buf.readInt();
		if (buf.readableBytes() > HEADER_LENGTH) {
			//此Buffer在SeqPacket的finalize中被释放，所以此处需要显式的调用retain
			ByteBuf segmentSlice = buf.slice(HEADER_LENGTH, buf.readableBytes());
			segmentSlice.retain();
			segment = new SeqPacket(segmentSlice);
		} else {
			segment = null;
		}
		// Restores the start so the kept buffer covers the whole datagram; the packet takes over
		// the caller's reference.
		buf.resetReaderIndex();
		this.encoded = buf;
	}

	public PacketType getType() {
		return type;
	}

	public int getSeqId() {
		return seqId;
	}
	public SeqPacket getSegment() {
		return segment;
	}
	
	/**
	 * 返回ByteBuffer，需要显式的调用Retain，在发送完毕或者不需要后需要手工调用Release
	 */
	public ByteBuf encode() {
		if (encoded == null) {
			ByteBuf fields = Unpooled.buffer(HEADER_LENGTH);
			fields.writeShort(length);
			fields.writeByte(flags);
			fields.writeByte(type.getCode());
			fields.writeInt(seqId);
			if (segment != null) {
				// segment.encode already returns a retained slice, and the composite takes over
				// that reference.
				encoded = Unpooled.wrappedBuffer(new ByteBuf[] { fields, segment.encode() });
			} else {
				encoded = fields;
			}
		}
		//当对encode返回的Buffer调用Release时，这里需要增加引用计数，否则encoded被释放
		encoded.retain();
		return encoded.slice();

	}

	
	/**
	 * Builds a header-only reply that echoes this packet's flags and UDP seq id, with type AckPack
	 * and length 8.
	 */
	public ByteBuf newAckBuffer() {
		ByteBuf fields = Unpooled.buffer(HEADER_LENGTH);
		fields.writeShort(HEADER_LENGTH);
		fields.writeByte(this.flags);
		fields.writeByte(PacketType.AckPack.getCode());
		fields.writeInt(this.seqId);
		return fields;
	}
	
	
	/**
	 * 不用手工释放此对象
	 */
	@Override
	public void finalize() {
		// Releases the one reference held in encoded: either the received datagram or the
		// composite built by encode.
		if(encoded!=null)
			encoded.release();
	}

}
