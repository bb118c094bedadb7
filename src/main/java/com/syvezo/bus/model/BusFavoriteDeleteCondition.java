/*
 * Wraps the list of favorite ids to be deleted.
 */
package com.syvezo.bus.model;

import java.util.List;

public class BusFavoriteDeleteCondition {
	List<String> ids;

	public BusFavoriteDeleteCondition(List<String> ids) {
		super();
		this.ids = ids;
	}

}
