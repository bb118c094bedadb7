/*
 * Thrown when an incoming datagram is shorter than the seven-byte packet header.
 */
package com.syvezo.rpc;

public class PacketTooShortException extends Exception {
	private static final long serialVersionUID = 1L;

	public PacketTooShortException(String msg) {
		super(msg);
	}

}
