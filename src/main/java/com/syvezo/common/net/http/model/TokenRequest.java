/*
 * Body posted to obtain a token; its fields are set only by the constructor and have no getters.
 */
package com.syvezo.common.net.http.model;

/**
 * 令牌请求: 应用标识、服务器时间戳及其签名.
 */
public class TokenRequest {

	private String appId;

	private long timestamp;

	private String sign;

	public TokenRequest(String appId, long timestamp, String sign) {
		this.appId = appId;
		this.timestamp = timestamp;
		this.sign = sign;
	}
}
