/*
 * Stores a received list of lines: each line BusManager already holds is removed, the whole list
 * is saved, and then each line goes through updateLine. A failure is ignored.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class LineListCallback extends JsonResponseHandler {
	final BusManager manager;

	LineListCallback(BusManager manager, Type type) {
		super(type);
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object data) {
		List<BusLine> lines = (List<BusLine>) data;
		// Drop lines already held before storing the received list
		for (BusLine line : lines) {
			if (manager.containsLine(line)) {
				manager.removeLine(line);
			}
		}
		manager.saveLines(lines);
		// updateLine runs only after the whole list has been saved.
		for (BusLine line : lines) {
			manager.updateLine(line);
		}
	}

	@Override
	public void onFailure(Throwable e, String statusText) {
	}
}
