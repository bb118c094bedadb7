package com.syvezo.common.utils;

/**
 * 本地服务器数据对象.
 * 
 */
class LocalServer {

	/**
	 * 服务器名字.
	 */
	String name;

	/**
	 * 服务器地址.
	 */
	String httpAddr;

	/**
	 * 所提供服务.
	 */
	String functions;

	/**
	 * 是否使用校验令牌.
	 */
	boolean useToken;
}
