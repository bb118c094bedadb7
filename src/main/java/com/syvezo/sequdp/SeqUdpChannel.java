/*
 * Runs one datagram socket shared by three threads and a timer. UdpReceiveLoop reads datagrams
 * into receive, which parses them and queues them on a per-peer SendController. SendLoop and
 * RecvLoop call pumpSend and pumpRecv until closed is set. Sessions are keyed by peer address in a
 * concurrent map, created on first send or receive, and removed by SessionTimeoutTask once
 * expired. The sendThread and recvThread objects serve as wait monitors, and send,
 * sendWithCallback and receive notify them; start must therefore run before these calls.
 */
package com.syvezo.sequdp;

import io.netty.buffer.ByteBuf;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.syvezo.util.ExpiringEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeqUdpChannel {
	final static Logger log = LoggerFactory.getLogger(SeqUdpChannel.class);
	DatagramSocket socket;
	/**
	 * Serializes socket sends with UdpReceiveLoop's replacement of the socket after an error.
	 */
	Object socketLock = new Object();
	ConcurrentHashMap<InetSocketAddress, ExpiringEntry<SendController>> sessions = new ConcurrentHashMap<InetSocketAddress, ExpiringEntry<SendController>>();
	/**
	 * Volatile so the loops and the timeout task see stop's write without holding a lock.
	 */
	volatile boolean closed = false;
	int localPort;
	DatagramHandler<ByteBuf> handler;
	private Thread receiveThread;
	private ScheduledExecutorService timer;
	private Thread sendThread;
	private Thread recvThread;
	private DatagramSender sender;
	private ReliabilityMode mode;
	/**
	 * Session lifetime given to each ExpiringEntry; half of it is the timeout task's period.
	 */
	private long timeoutMillis;
	
	public SeqUdpChannel(int localPort, DatagramHandler<ByteBuf> handler, ReliabilityMode mode, long timeoutMillis) {
		this.localPort = localPort;
		this.handler = handler;
		this.mode = mode;
		this.timeoutMillis = timeoutMillis;
	}
	
	public SeqUdpChannel(int localPort, DatagramHandler<ByteBuf> handler) {
		// Defaults to a 180000 ms session timeout in NoSendAndNoRecv mode.
		this(localPort, handler, ReliabilityMode.NoSendAndNoRecv, 180000);
	}
	
	public void start() throws InterruptedException, SocketException {
		// The 1000 ms read timeout wakes the receive thread at least once a second to check
		// closed.
		socket = new DatagramSocket(localPort);
		socket.setSoTimeout(1000);
		socket.setReceiveBufferSize(256*1024);
		socket.setSendBufferSize(256*1024);
		receiveThread = new Thread(new UdpReceiveLoop(this));
		receiveThread.setName("udpReciveThread");
		receiveThread.start();
		sender = new UdpSender(this);
		timer = Executors.newScheduledThreadPool(1);
		// Runs immediately and then every timeoutMillis/2 ms. timeoutMillis must be at least 2,
		// since a zero period makes scheduleAtFixedRate throw IllegalArgumentException.
		timer.scheduleAtFixedRate(new SessionTimeoutTask(this), 0, this.timeoutMillis/2, TimeUnit.MILLISECONDS);
		
		sendThread = new Thread(new SendLoop(this));
		sendThread.setName("SeqLayerSendThread");
		sendThread.start();
		
		recvThread = new Thread(new RecvLoop(this));
		recvThread.setName("SeqLayerRecvThread");
		recvThread.start();
	}
	
	public void stop() throws InterruptedException {
		// Set first so every loop and the timeout task stop at their next check.
		closed = true;
		if (timer != null)
			timer.shutdown();
		// Joining the receive thread can take up to the 1000 ms socket timeout.
		if (receiveThread != null)
			receiveThread.join();
		
		if (sendThread != null) {
			// notify wakes the thread from its wait, so it sees closed at once instead of after
			// its wait expires.
			synchronized (sendThread) {
				sendThread.notify();
			}
			sendThread.join();
		}
		
		if (recvThread != null) {
			synchronized (recvThread) {
				recvThread.notify();
			}
			recvThread.join();
		}
		// Closed only after all threads using it have stopped.
		if (socket != null)
			socket.close();
	}
	/**
	 * Queues data for remoteAddr without acknowledgement. On the closed and empty paths, the
	 * caller's reference is released here.
	 */
	public void send(InetSocketAddress remoteAddr, ByteBuf data) {
		if(closed) {
			data.release();
			return;
		}
		
		if(data.readableBytes() == 0) {
			data.release();
			return;
		}
		ExpiringEntry<SendController> newEntry, currentEntry;
		SendController sc;
		currentEntry = sessions.get(remoteAddr);
		if (currentEntry == null) {
			sc = new SendController(sender, remoteAddr, handler);
			newEntry = new ExpiringEntry<SendController>(sc, timeoutMillis);
			
			// putIfAbsent settles races between threads creating the same session. Only the
			// winner's controller is started with start2; a losing thread uses the stored one
			// instead.
			currentEntry = sessions.putIfAbsent(remoteAddr, newEntry);
			if(currentEntry != null) {
				sc = currentEntry.getValue();
			} else {
				sc.start2();
				currentEntry = newEntry;
			}
		} else {
			sc = currentEntry.getValue();
		}
		sc.send(data, false, null, null);
		// Sending refreshes the session's expiry only in NoSend and NoSendAndNoRecv modes; receive
		// does the same for NoRecv and NoSendAndNoRecv.
		if(mode==ReliabilityMode.NoSend || mode==ReliabilityMode.NoSendAndNoRecv) {
			currentEntry.reset();
		}
		// Wakes pumpSend so the new data is considered before its current wait ends.
		synchronized (sendThread) {
			sendThread.notify();
		}
	}

	/**
	 * Same session lookup as send, but the message is marked as needing acknowledgement and
	 * carries listener and attachment; sourceAddress here is the destination peer.
	 */
	public void sendWithCallback(InetSocketAddress sourceAddress,
			ByteBuf data, SendListener<Object> listener, Object attachment) {
		if(closed) {
			data.release();
			return;
		}
		
		if(data.readableBytes() == 0) {
			data.release();
			return;
		}
		
		ExpiringEntry<SendController> newEntry, currentEntry;
		SendController sc;
		currentEntry = sessions.get(sourceAddress);
		if(currentEntry == null) {
			sc = new SendController(sender, sourceAddress, handler);
			newEntry = new ExpiringEntry<SendController>(sc, timeoutMillis);
			currentEntry = sessions.putIfAbsent(sourceAddress, newEntry);
			if(currentEntry != null) {
				sc = currentEntry.getValue();
			} else {
				sc.start2();
				currentEntry = newEntry;
			}
		} else {
			sc = currentEntry.getValue();
		}
		sc.send(data, true, listener, attachment);
		if(mode==ReliabilityMode.NoSend || mode==ReliabilityMode.NoSendAndNoRecv) {
			currentEntry.reset();
		}
		synchronized (sendThread) {
			sendThread.notify();
		}
	}
	
	/**
	 * Parses data into a UdpPacket and queues it on the sender's session, creating a session for
	 * an unknown address. Any exception, including a parse failure, is logged at info level and
	 * the datagram is dropped.
	 */
	public void receive(InetSocketAddress sourceAddress, ByteBuf data) {
		try {
			if (closed) {
				data.release();
				return;
			}
			
			if (data.readableBytes() == 0) {
				data.release();
				return;
			} 
			
			UdpPacket recvPacket = new UdpPacket(data);
			ExpiringEntry<SendController> newEntry, currentEntry;
			SendController sc;
			currentEntry = sessions.get(sourceAddress);
			if (currentEntry == null) {
				sc = new SendController(sender, sourceAddress, handler);
				newEntry = new ExpiringEntry<SendController>(sc, timeoutMillis);
				currentEntry = sessions.putIfAbsent(sourceAddress, newEntry);
				if (currentEntry != null) {
					sc = currentEntry.getValue();
				} else {
					sc.start2();
					currentEntry = newEntry;
				}
			} else {
				sc = currentEntry.getValue();
			}
			
			sc.enqueue(recvPacket);
			if(mode==ReliabilityMode.NoRecv || mode==ReliabilityMode.NoSendAndNoRecv) {
				currentEntry.reset();
			}
			// Wakes pumpRecv to process the inbox now rather than after its 100 ms wait.
			synchronized (recvThread) {
				recvThread.notify();
			}
			// An acknowledgement can change what sendDue reports, so the send thread is woken too.
			if (recvPacket.getType() == PacketType.AckPack) {
				synchronized (sendThread) {
					sendThread.notify();
				}
			} 
		} catch (Exception e) {
			log.info(e.getMessage());
		}
	}
	
	//按各会话的下次发送时间等待
	final void pumpSend() {
		// The smallest sendDue across sessions becomes the wait in milliseconds, or 100 when there
		// are no sessions. Example: sessions reporting 30 and 250 give a wait of 30.
		long min = Long.MAX_VALUE;
		for (ExpiringEntry<SendController> s : sessions.values()) {
			long nextDue = s.getValue().sendDue();
			if (nextDue < min)
				min = nextDue;
		}
		if (min == Long.MAX_VALUE)
			min = 100;
		
		synchronized (sendThread) {
			try {
				// A zero due time returns at once, because Object.wait(0) would block until
				// notified instead of not waiting.
				if(closed || min == 0)
					return;
				
				sendThread.wait(min);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Calls processInbox on every session, then waits up to 100 ms or until receive notifies.
	 */
	final void pumpRecv() {
		for (ExpiringEntry<SendController> s : sessions.values()) {
			s.getValue().processInbox();
		}
		synchronized (recvThread) {
			try {
				if(closed)
					return;
				recvThread.wait(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
