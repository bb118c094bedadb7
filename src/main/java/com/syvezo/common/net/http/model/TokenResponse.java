/*
 * Read-only token reply; a null expires means no refresh gets scheduled.
 */
package com.syvezo.common.net.http.model;

/**
 * 令牌应答: 令牌及其有效期(秒, 可为空).
 */
public class TokenResponse {

	private String token;

	private Long expires;

	public String getToken() {
		return token;
	}

	public Long getExpires() {
		return expires;
	}
}
