/*
 * Byte codes 1 to 4 for why a driver session ended: the driver logged out, a repeated login,
 * missed heartbeats, or the plate number already bound.
 */
package com.syvezo.taxi.protocol.driver;

public class DriverLogoutReason {
	/**
	 * 司机主动下线
	 */
	public static final byte SELF_LOGOUT = 1;
	/**
	 * 司机密码错误或者重复登录逻辑,需要密码验证的请求拒绝后
	 */
	public static final byte REPEAT_LOGIN = 2;
	
	/**
	 * 长时间TCP连接没有发送心跳包
	 */
	public static final byte HELLO_TIMEOUT = 3;
	
	/**
	 * 车牌号被绑定了
	 */
	public static final byte REPEAT_PLATE = 4;

}
