/*
 * Copies a buffer's readable bytes into one datagram and sends it to the peer while holding
 * socketLock, so the send cannot interleave with socket replacement. It then releases the buffer,
 * consuming the passed reference; IOExceptions are printed and dropped.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;

class UdpSender implements DatagramSender {
	final SeqUdpChannel endpoint;

	UdpSender(SeqUdpChannel endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public void send(ByteBuf data, InetSocketAddress address) {
		byte[] buf = new byte[data.readableBytes()];
		data.readBytes(buf);
		final DatagramPacket pkt = new DatagramPacket(buf, 0, buf.length, address.getAddress(), address.getPort());
		synchronized (endpoint.socketLock) {
			try {
				endpoint.socket.send(pkt);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		data.release();
	}
}
