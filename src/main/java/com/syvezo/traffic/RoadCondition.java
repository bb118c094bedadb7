/*
 * Road condition record whose fields can only be read from outside, since it has getters but no
 * setters. All fields start null.
 */
package com.syvezo.traffic;

import java.util.Date;

/**
 * 路况信息：标题、发布单位、开始时间、预计恢复时间.
 */
public class RoadCondition {
	private String title;
	private String department;
	private Date beginTime;
	private Date recovingTime;

	public String getTitle() {
		return title;
	}

	public String getDepartment() {
		return department;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public Date getRecovingTime() {
		return recovingTime;
	}
}
