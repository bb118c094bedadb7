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

	/**
	 * 请求结果: 结果码为0时为成功, 否则为失败(结果为错误信息).
	 * 
	 * @param code
	 *            结果码
	 * @param result
	 *            成功时的结果对象或失败时的错误信息
	 */
	public default void onResult(int code, Object result) {
		if (0 == code) {
			onSuccess(code, result);
		} else {
			onFailure(code, null == result ? null : result.toString());
		}
	}
}
