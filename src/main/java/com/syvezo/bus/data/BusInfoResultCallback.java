/*
 * Feeds one load task: each successful response appends its buses to the task's results, and
 * failures are ignored and leave the results as they were.
 */
package com.syvezo.bus.data;

import com.syvezo.common.utils.ResultCallback;

import java.util.List;

class BusInfoResultCallback implements ResultCallback {

	final BusInfoPoller.BusInfoLoadTask task;

	BusInfoResultCallback(BusInfoPoller.BusInfoLoadTask busInfoLoadTask) {
		this.task = busInfoLoadTask;
	}

	@Override
	public void onFailure(int i, String s) {

	}

	@Override
	public void onSuccess(int i, Object obj) {
		this.task.results.addAll((List) obj);
	}
}
