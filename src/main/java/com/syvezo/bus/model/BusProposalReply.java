/*
 * Serializable, read-only reply to a suggestion: the replier's name, the text and the time,
 * exposed through getters only.
 */
package com.syvezo.bus.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 公交建议的回复.
 */
public class BusProposalReply implements Serializable {
	private String id;
	private String proposalId;
	private String replyPersonName;
	private String content;
	private Date updateTime;

	public String getReplyPersonName() {
		return replyPersonName;
	}

	public String getContent() {
		return content;
	}

	public Date getUpdateTime() {
		return updateTime;
	}
}
