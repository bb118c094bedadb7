package com.syvezo.common.utils;

/**
 * 请求结果通知接口.
 * 
 */
public interface ResultCallback {

	/**
	 * 请求成功.
	 * 
	 * @param code
	 *            标识请求成功。
	 * @param result
	 *            请求成功后的结果对象。
	 */
	public void onSuccess(int code, Object result);

	/**
	 * 请求失败.
	 * 
	 * @param code
	 *            标识请求失败。
	 * @param error
	 *            请求失败的错误信息。
	 */
	public void onFailure(int code, String error);
}
