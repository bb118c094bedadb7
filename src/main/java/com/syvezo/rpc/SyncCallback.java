/*
 * Lets sendSync block on an asynchronous call: either callback records the outcome, marks done and
 * wakes threads waiting on this object, and a result of Reserved means success.
 */
package com.syvezo.rpc;

public class SyncCallback implements ResponseCallback {
	private TimeoutType result = TimeoutType.Reserved;
	private Object response = null;
	private Boolean done = false;

	public TimeoutType getResult() {
		return result;
	}

	public void setResult(TimeoutType result) {
		this.result = result;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public Boolean isDone() {
		return done;
	}

	public void setDone(Boolean done) {
		this.done = done;
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeout) {
		this.result = timeout;
		this.done = true;
		// notifyAll requires the monitor, and sendSync waits on this same object.
		synchronized (this) {
			this.notifyAll();
		}
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		this.response = response;
		this.done = true;
		synchronized (this) {
			this.notifyAll();
		}
	}
}
