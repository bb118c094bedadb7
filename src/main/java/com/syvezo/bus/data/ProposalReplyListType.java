/*
 * Gson type token for a List of BusProposalReply, keeping the element type; the manager field is
 * only stored.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusProposalReply;

import java.util.List;

class ProposalReplyListType extends TypeToken<List<BusProposalReply>> {

	final BusManager manager;

	ProposalReplyListType(BusManager manager) {
		this.manager = manager;
	}
}
