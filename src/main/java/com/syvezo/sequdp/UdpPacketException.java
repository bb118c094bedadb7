/*
 * Checked exception that carries only a message string, with no cause attached.
 */
package com.syvezo.sequdp;

public class UdpPacketException extends Exception {
	private static final long serialVersionUID = 1L;

	public UdpPacketException(String message) {
		super(message);
	}
}
