/*
 * Acts as a one-shot location listener for RegionManager: on the first fix it unregisters itself,
 * then, if the location is not null, selects the region matching its province and city.
 */
package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationForwarder implements BDLocationListener {

	final RegionManager owner;

	LocationForwarder(RegionManager outer) {
		owner = outer;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		owner.locationService.removeListener(this);
		if (null != location) {
			owner.selectRegion(location.getProvince(), location.getCity());
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
