/*
 * Contract for writing one buffer as a datagram to a given peer address.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;

import java.net.InetSocketAddress;

public interface DatagramSender {
	public void send(ByteBuf data, InetSocketAddress peer);
}
