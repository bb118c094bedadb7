/*
 * Byte codes 1 to 3 for why a passenger session ended, matching the first three driver codes, with
 * no plate code.
 */
package com.syvezo.taxi.protocol.passenger;

public class PassengerLogoutReason {
	/**
	 * 乘客主动下线
	 */
	public static final byte SELF_LOGOUT = 1;
	/**
	 * 乘客密码错误或者重复登录逻辑,需要密码验证的请求拒绝后
	 */
	public static final byte REPEAT_LOGIN = 2;
	
	/**
	 * 长时间TCP连接没有发送心跳包
	 */
	public static final byte HELLO_TIMEOUT = 3;

}
