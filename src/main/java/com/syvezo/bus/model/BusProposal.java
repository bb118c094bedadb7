/*
 * Serializable holder for a transit suggestion a user submits, plus the server-side id, state and
 * update time.
 */
package com.syvezo.bus.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 公交建议: 用户提交的标题和内容, 状态"2"表示已回复.
 */
public class BusProposal implements Serializable {
	private String id;
	private String userId;
	private Integer area;
	private String title;
	private String content;
	private String state;
	private Date updateTime;

	public BusProposal() {
	}

	/**
	 * Builds a new suggestion to submit; id, state and updateTime stay null, because nothing in
	 * this class sets them.
	 */
	public BusProposal(String userId, Integer area, String title, String content) {
		this.userId = userId;
		this.area = area;
		this.title = title;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getState() {
		return state;
	}

	public Date getUpdateTime() {
		return updateTime;
	}
}
