/*
 * Maps each wire packet type to its one-byte code. fromCode is the inverse, and any byte outside 0
 * to 4 decodes as Reserved rather than failing.
 */
package com.syvezo.sequdp;

public enum PacketType {
	Reserved(0),
	NoAckPack(1),
	MustAckPack(2),
	AckPack(3),
	SynSeq(4)
	;
	
	private final int code;
	private PacketType(int code) {
		this.code = code;
	}
	public byte getCode() {
		return (byte)code;
	}
	
	public static PacketType fromCode(byte code) {
		switch (code) {
		case (byte)0:
			return Reserved;
		case (byte)1:
			return NoAckPack;
		case (byte)2:
			return MustAckPack;
		case (byte)3:
			return AckPack;
		case (byte)4:
			return SynSeq;
		default:
			return Reserved;
		}
	}
}
