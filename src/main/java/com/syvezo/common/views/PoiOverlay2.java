/*
 * A map overlay that marks places with one shared drawable. addPoi turns a PoiInfo's integer E6
 * coordinates into a GeoPoint, using the name as the title and the address as the snippet. A tap
 * on a marker forwards the item's index to the optional listener.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.model.PoiInfo;

/**
 * <pre>
 * 地点图层：用给定的标记在地图上标出地点，点击标记时通知监听者（可为空）
 * </pre>
 */
public class PoiOverlay2 extends ItemizedOverlay<OverlayItem> {

	private PopupClickListener tapListener;

	public PoiOverlay2(Context context, MapView mapView, Drawable marker, PopupClickListener tapListener) {
		super(marker, mapView);
		this.tapListener = tapListener;
	}

	public void addPoi(PoiInfo poi) {
		// The order in which places are added fixes the index that onTap later reports.
		addItem(new OverlayItem(new GeoPoint(poi.getLatE6(), poi.getLngE6()), poi.getName(), poi.getAddress()));
	}

	@Override
	protected boolean onTap(int index) {
		if (tapListener != null) {
			tapListener.onClickedPopup(index);
		}
		// Returns true even when there is no listener, so a tap on a marker always counts as
		// handled.
		return true;
	}
}
