package com.syvezo.common.utils;

/**
 * 通用服务的接口路径.
 */
public class ServiceUrls {

	/**
	 * 区域服务器信息, 参数为区域编码.
	 */
	public static final String REGION_SERVER = "regions/%d/server";
}
