/*
 * In the channel, the mode decides whether sends, receives or both refresh a session's expiry.
 * fromValue maps 0 to 3 to their constants and any other value to NoSendAndNoRecv.
 */
package com.syvezo.sequdp;

public enum ReliabilityMode {
	Reserved(0),
	NoSend(1),
	NoRecv(2),
	NoSendAndNoRecv(3);
	private int value;
	private ReliabilityMode(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public static ReliabilityMode fromValue(int value) {
		switch(value) {
		case 0:
			return Reserved;
		case 1:
			return NoSend;
		case 2:
			return NoRecv;
		case 3:
			return NoSendAndNoRecv;
		default:
			return NoSendAndNoRecv;
		}
	}
}
