/*
 * Wraps the caller's callback for requestServerInfo. On success it makes the Region current and
 * saves its area code so that loadSavedRegion restores it; both outcomes are forwarded with code
 * 0.
 */
package com.syvezo.common.utils;

import com.syvezo.common.model.Region;

class RegionResultHandler implements ResultCallback {

	final RegionManager owner;
	private final ResultCallback delegate;

	RegionResultHandler(RegionManager rm, ResultCallback delegate) {
		owner = rm;
		this.delegate = delegate;
	}

	@Override
	public void onSuccess(int code, Object result) {
		owner.currentRegion = (Region) result;
		owner.savedRegionStore.setSavedAreaCode(owner.currentRegion.getAreaCode());
		delegate.onSuccess(0, owner.currentRegion);
	}

	@Override
	public void onFailure(int code, String result) {
		delegate.onFailure(0, result);
	}
}
