/*
 * Callback contract that takes a peer socket address and a data item of type T.
 */
package com.syvezo.sequdp;

import java.net.InetSocketAddress;

public interface DatagramHandler<T> {
	public void onReceive(InetSocketAddress sourceAddress, T data);
}
