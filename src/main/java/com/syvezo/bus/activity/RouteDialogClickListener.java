/*
 * Applies the option picked in a place dialog to the current location or to a history entry,
 * storing it as home, as company, or as a route node.
 */
package com.syvezo.bus.activity;

import android.content.DialogInterface;

import com.syvezo.bus.R;
import com.syvezo.common.model.PoiInfo;

/**
 * 选择位置对话框中选项的监听器
 */
class RouteDialogClickListener implements DialogInterface.OnClickListener {

	final BusRouteFragment fragment;
	
	// 被选中的列表项位置，为 2 时表示当前位置
	private final int type;

	// 历史记录在列表中的偏移量
	private final int offset;

	RouteDialogClickListener(BusRouteFragment fragment, int type, int offset) {
		this.fragment = fragment;
		this.type = type;
		this.offset = offset;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type == 2) {
			// If no fix is ready, the choice is dropped with no feedback.
			if (fragment.isLocationReady()) {
				switch (which) {
				case 2:
					fragment.preferences.setHomePoi(new PoiInfo(
							fragment.getString(R.string.bus_transfer_my_home), fragment.locationHelper
									.getLastLocation()));
					break;
				case 3:
					fragment.preferences.setCompanyPoi(new PoiInfo(
							fragment.getString(R.string.bus_transfer_my_company),
							fragment.locationHelper.getLastLocation()));
					break;
				default:
					fragment.setMyLocationNode(which);
					break;
				}
			}
		} else {
			// The history index is the list position minus the offset: with offset 3, position 5
			// picks history entry 2.
			PoiInfo poiInfo = fragment.history.get(type - offset);
			fragment.busManager.addPoiHistory(poiInfo);
			// Choices 2 and 3 rename the entry and store it as home or company; any other choice
			// index is passed unchanged to setPoiNode.
			switch (which) {
			case 2:
				poiInfo.setName(fragment
						.getString(R.string.bus_transfer_my_home));
				fragment.preferences.setHomePoi(poiInfo);
				break;
			case 3:
				poiInfo.setName(fragment
						.getString(R.string.bus_transfer_my_company));
				fragment.preferences.setCompanyPoi(poiInfo);
				break;
			default:
				fragment.setPoiNode(poiInfo, which);
				break;
			}
			// Runs after addPoiHistory and after any rename, so the refreshed list reflects both.
			fragment.refreshHistory();
		}
	}
}
