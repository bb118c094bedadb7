/*
 * Callback with success and failure notifications, each given back the attachment supplied with
 * the send.
 */
package com.syvezo.sequdp;

public interface SendListener<T>{
	public void onSuccess(T attachment);
	public void onFailure(T attachment);
}
