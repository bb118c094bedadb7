package com.syvezo.common.model;

/**
 * 短信信息.
 * 
 */
public class SmsInfo {
	/** 短信内容 */
	public String smsBody;
}
