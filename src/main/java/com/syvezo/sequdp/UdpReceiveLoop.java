/*
 * Reads datagrams from the channel socket into one reused 8192-byte array. It passes a copy of
 * each, with the sender's address, to the channel's receive until closed is set. Read timeouts
 * only loop back to check the flag. Any other exception replaces the socket with a new one on the
 * same port, under socketLock.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

class UdpReceiveLoop implements Runnable {
	final SeqUdpChannel endpoint;

	UdpReceiveLoop(SeqUdpChannel endpoint) {
		this.endpoint = endpoint;
	}

	public void run() {
		byte[] buf = new byte[8192];
		DatagramPacket pkt = new DatagramPacket(buf, buf.length);

		while (!endpoint.closed) {
			try {
				endpoint.socket.receive(pkt);
				// Copied because the next receive overwrites the array.
				ByteBuf data = Unpooled.copiedBuffer(pkt.getData(), 0,
						pkt.getLength());
				InetSocketAddress address = new InetSocketAddress(
						pkt.getAddress(), pkt.getPort());
				endpoint.receive(address, data);
			} catch (SocketTimeoutException e) {
			} catch (Exception e) {
				// 重新创建socket
				synchronized (endpoint.socketLock) {
					try {
						if (endpoint.socket != null) {
							endpoint.socket.close();
						}
						endpoint.socket = new DatagramSocket(endpoint.localPort);
						endpoint.socket.setSoTimeout(1000);
						endpoint.socket.setReceiveBufferSize(256 * 1024);
						endpoint.socket.setSendBufferSize(256 * 1024);
					} catch (Exception ex) {
						SeqUdpChannel.log.error("Recreate socket failure:{}", ex.getMessage());
					}
				}

			}
		}
	}
}
