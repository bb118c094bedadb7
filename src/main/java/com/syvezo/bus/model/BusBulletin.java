/*
 * Plain holder for one bus announcement. Only the title, content and publisher can be read here.
 */
package com.syvezo.bus.model;

import java.util.Date;

/**
 * 公交公告.
 */
public class BusBulletin {
	private String id;
	private String title;
	private String content;
	private String publisher;
	private Date publishTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublisher() {
		return publisher;
	}
}
