/*
 * Gson type token for a List of BusProposal, so the element type survives erasure; the manager
 * field is only stored.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusProposal;

import java.util.List;

class ProposalListType extends TypeToken<List<BusProposal>> {

	final BusManager manager;

	ProposalListType(BusManager manager) {
		this.manager = manager;
	}
}
