/*
 * Shows a bus line's stations and live buses as map markers with a text popup. setStations stores
 * the stations and adds their items. setBuses clears every item and re-adds the stations before
 * the buses, so it relies on the stations being set first. Items are told apart by the title
 * "station" or "bus", and a tap shows the item's snippet in the shared popup view.
 */
package com.syvezo.bus.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay extends ItemizedOverlay<OverlayItem> {

	private PopupOverlay popupOverlay = null;
	private View popupView = null;
	private List<BusStation> stations = new ArrayList<BusStation>();
	private Drawable pinMarker;
	private Drawable startMarker;
	private Drawable finishMarker;
	private Drawable onMarker;
	private Drawable offMarker;
	private TextView popupLabel;
	/**
	 * Stations drawn with the boarding and alighting markers; an index that matches no station
	 * marks none.
	 */
	private int onStationIndex;
	private int offStationIndex;

	public BusLineOverlay(Context context, MapView mapView,
			Drawable defaultMarker) {
		super(defaultMarker, mapView);
		Resources resources = context.getResources();
		pinMarker = resources.getDrawable(R.drawable.pins);
		startMarker = resources.getDrawable(R.drawable.bustransfer_start);
		finishMarker = resources.getDrawable(R.drawable.bustransfer_finish);
		onMarker = resources.getDrawable(R.drawable.bustransfer_on_bubble);
		offMarker = resources.getDrawable(R.drawable.bustransfer_off_bubble);

		popupView = LayoutInflater.from(context).inflate(R.layout.popview,
				null);
		popupLabel = (TextView) popupView.findViewById(R.id.pop_label);
		popupOverlay = new PopupOverlay(mapView, new StationPopupListener(this));
	}

	public void setStations(List<BusStation> stations, int onStationIndex,
			int offStationIndex) {
		this.removeAll();
		if (stations != null) {
			// Stations replace those from an earlier call, and their items are added afresh.
			this.stations.clear();
			this.stations.addAll(stations);
		}
		this.onStationIndex = onStationIndex;
		this.offStationIndex = offStationIndex;
		addStationItems();
	}

	private void addStationItems() {
		for (int i = 0; i < stations.size(); i++) {
			BusStation station = stations.get(i);
			// Coordinates are scaled to millionths of a degree, latitude first.
			GeoPoint pt = new GeoPoint((int) (station.getLat() * 1e6),
					(int) (station.getLng() * 1e6));
			OverlayItem item = new OverlayItem(pt, "station",
					station.getStationName());
			// Marker precedence is boarding, then alighting, then first station, then last
			// station, then the pin.
			if (i == onStationIndex) {
				item.setMarker(onMarker);
			} else if (i == offStationIndex) {
				item.setMarker(offMarker);
			} else if (i == 0) {
				item.setMarker(startMarker);
			} else if (i == stations.size() - 1) {
				item.setMarker(finishMarker);
			} else {
				item.setMarker(pinMarker);
			}
			addItem(item);
		}
	}

	public void setBuses(List<BusInfo> buses) {
		// Removing all items and re-adding the stations means buses from the previous call are
		// replaced rather than kept.
		this.removeAll();
		addStationItems();
		for (BusInfo bus : buses) {
			GeoPoint pt = new GeoPoint((int) (bus.getLat() * 1e6),
					(int) (bus.getLng() * 1e6));
			OverlayItem item = new OverlayItem(pt, "bus", bus.getDisplayId());
			addItem(item);
		}
	}

	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		// Station items always open the popup. Bus items open it only when DISPLAY_BUSID, looked
		// up through ToastUtils.getStaticField with true as its last argument, is true.
		if (!"bus".equalsIgnoreCase(item.getTitle())
				|| (Boolean) ToastUtils.getStaticField("com.syvezo.AppConfig",
						"DISPLAY_BUSID", true)) {
			popupLabel.setText(item.getSnippet());
			popupOverlay.showPopup(popupView, item.getPoint(), 5);
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
			mapView.removeView(popupView);
		}
		// After the popup is hidden, returning false leaves the tap on empty map unconsumed.
		return false;
	}
}
