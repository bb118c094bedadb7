/*
 * Gson type token for a List of BusLine, keeping the element type for parsing.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusLine;

import java.util.List;

class LineListType extends TypeToken<List<BusLine>> {

	final BusManager manager;

	LineListType(BusManager manager) {
		this.manager = manager;
	}
}
