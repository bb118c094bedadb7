/*
 * Marks each station ridden on a transfer route as a map pin and shows its name in a popup when
 * tapped; a tap on empty map hides the popup. Items are added segment by segment in route order,
 * and getCenter returns the first one.
 */
package com.syvezo.bus.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.bus.model.BusTransferSegment;

public class BusRouteOverlay extends ItemizedOverlay<OverlayItem> {
	private View popupView = null;
	private TextView popupLabel;
	private PopupOverlay popupOverlay = null;

	public BusRouteOverlay(Context context, MapView mapView) {
		super(context.getResources().getDrawable(R.drawable.pins), mapView);

		popupView = LayoutInflater.from(context).inflate(R.layout.popview, null);
		popupLabel = (TextView) popupView.findViewById(R.id.pop_label);
		popupOverlay = new PopupOverlay(mapView, new TransferPopupListener(this));
	}

	public void addRouteItems(BusTransferRoute route) {
		for (BusTransferSegment segment : route.getSegments()) {
			BusLine busLine = segment.getBusLine();
			// on and off indexes are 1-based
			for (int i = segment.getOnIndex(); i <= segment.getOffIndex(); i++) {
				BusStation station = busLine.getStations().get(i - 1);
				GeoPoint pt = new GeoPoint((int) (station.getLat() * 1e6), (int) (station.getLng() * 1e6));
				OverlayItem item = new OverlayItem(pt, station.getStationName(), station.getStationName());
				addItem(item);
			}
		}
	}

	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		popupLabel.setText(item.getTitle());
		popupOverlay.showPopup(popupView, item.getPoint(), 5);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (popupOverlay != null) {
			popupOverlay.hidePop();
			mapView.removeView(popupView);
		}
		// Returning false leaves the tap unconsumed after the popup is hidden.
		return false;
	}

	@Override
	public GeoPoint getCenter() {
		// Needs addRouteItems to have added at least one item; the first station's point serves as
		// the overlay's centre.
		return getItem(0).getPoint();
	}

}
