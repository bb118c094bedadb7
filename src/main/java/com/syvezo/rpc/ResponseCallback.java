package com.syvezo.rpc;

public interface ResponseCallback {
    /**
     * 收到应答或发送成功时回调
     * 
     * @param envelope
     *            当前消息内容
     * @param response
     *            返回的应答对象，无应答时为null
     */
    public void onResponse(Envelope envelope, Object response);

    /**
     * 发送失败或等待应答超时
     * @param envelope 当前消息内容
     * @param timeout 超时类型
     */
	public void onError(Envelope envelope, TimeoutType timeout);
}
