/*
 * Holds the passenger client's connection, retry, timeout and heartbeat settings in one shared
 * object reached through INSTANCE, and the private constructor stops other code from making a
 * second one. Each field starts with a default and has a plain getter and setter. There are no
 * range or null checks, so later getters return exactly the value that was last set.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.sequdp.ReliabilityMode;

public class ServerConfig {
	/**
	 * Created when the class loads, before any setter runs, so every reader sees the defaults
	 * below until some code calls a setter.
	 */
	public static ServerConfig INSTANCE = new ServerConfig();

	private int heartbeatInterval = 30;

	private String serverHost = "taxi.example";

	private int serverPort = 9000;

	private int maxRetryCount = 1;

	/**
	 * The two timeouts are long while heartbeatInterval is int. No relation between them is
	 * enforced, so a heartbeatTimeout shorter than the interval is accepted as it is.
	 */
	private long requestTimeout = 6000;

	private ReliabilityMode sendPolicy = ReliabilityMode.NoSendAndNoRecv;

	private long heartbeatTimeout = 180000;

	private ServerConfig() {
	}

	/**
	 * @return the heartbeatInterval
	 */
	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	/**
	 * @param heartbeatInterval
	 *            the heartbeatInterval to set
	 */
	public void setHeartbeatInterval(int heartbeatInterval) {
		this.heartbeatInterval = heartbeatInterval;
	}

	/**
	 * @return the serverHost
	 */
	public String getServerHost() {
		return serverHost;
	}

	/**
	 * @param serverHost
	 *            the serverHost to set
	 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	/**
	 * @return the serverPort
	 */
	public int getServerPort() {
		return serverPort;
	}

	/**
	 * @param serverPort
	 *            the serverPort to set
	 */
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * @return the maxRetryCount
	 */
	public int getMaxRetryCount() {
		return maxRetryCount;
	}

	/**
	 * @param maxRetryCount
	 *            the maxRetryCount to set
	 */
	public void setMaxRetryCount(int maxRetryCount) {
		this.maxRetryCount = maxRetryCount;
	}

	/**
	 * @return the requestTimeout
	 */
	public long getRequestTimeout() {
		return requestTimeout;
	}

	/**
	 * @param requestTimeout
	 *            the requestTimeout to set
	 */
	public void setRequestTimeout(long requestTimeout) {
		this.requestTimeout = requestTimeout;
	}

	/**
	 * @return the sendPolicy
	 */
	public ReliabilityMode getSendPolicy() {
		return sendPolicy;
	}

	/**
	 * @param sendPolicy
	 *            the sendPolicy to set
	 */
	public void setSendPolicy(ReliabilityMode sendPolicy) {
		this.sendPolicy = sendPolicy;
	}

	/**
	 * @return the heartbeatTimeout
	 */
	public long getHeartbeatTimeout() {
		return heartbeatTimeout;
	}

	/**
	 * @param heartbeatTimeout
	 *            the heartbeatTimeout to set
	 */
	public void setHeartbeatTimeout(long heartbeatTimeout) {
		this.heartbeatTimeout = heartbeatTimeout;
	}
}
