/*
 * Draws the BusTransferRoute held by BusManager on a Baidu MapView with two overlays.
 * BusRouteOverlay receives the route's items, and the inner RouteOverlay2 draws each segment as a
 * coloured polyline through its stations. Both overlays are added, the map is refreshed, and it is
 * then centred on the stations overlay. Pause, resume and destroy are forwarded to the MapView.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.bus.model.BusTransferSegment;
import com.syvezo.bus.views.BusRouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class BusRoutePlanMapActivity2 extends Activity {

	private MapView mapView;
	private BusManager dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_plan_map);

		dataManager = BusManager.getInstance();
		mapView = (MapView) findViewById(R.id.bmapView);
		MapController mapController = mapView.getController();
		mapController.setZoom(15);
		mapView.setBuiltInZoomControls(true);

		BusTransferRoute route = dataManager.getTransferRoute();

		BusRouteOverlay stationsOverlay = new BusRouteOverlay(this, mapView);
		stationsOverlay.addRouteItems(route);
		mapView.getOverlays().add(stationsOverlay);

		RouteOverlay2 routeOverlay = new RouteOverlay2(this, mapView);
		routeOverlay.drawRoute(route);
		mapView.getOverlays().add(routeOverlay);
		mapView.refresh();
		mapController.setCenter(stationsOverlay.getCenter());
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	public void back(View view) {
		onBackPressed();
	}

	/**
	 * Graphics overlay that turns each transfer segment into one polyline. It needs a Context to
	 * read the line width from resources.
	 */
	public class RouteOverlay2 extends GraphicsOverlay {

		private Context context;
		/**
		 * Segments take colours in turn: segment 0 is blue, 1 green, 2 red, 3 dark grey, and a
		 * fifth segment wraps back to blue.
		 */
		int[] colors = { Color.BLUE, Color.GREEN, Color.RED, Color.DKGRAY };

		public RouteOverlay2(Context context, MapView mapView) {
			super(mapView);
			this.context = context;
		}

		public void drawRoute(BusTransferRoute route) {
			int i = 0;
			for (BusTransferSegment segment : route.getSegments()) {
				drawSegment(segment, colors[(i++) % colors.length]);
			}
		}

		/**
		 * Walks the line's stations from onIndex to offIndex inclusive, using 1-based indexes. On
		 * 3 and off 5 gives stations at list positions 2, 3 and 4, so three points.
		 */
		public void drawSegment(BusTransferSegment segment, int color) {
			List<GeoPoint> pList = new ArrayList<GeoPoint>();
			try {
				for (int i = segment.getOnIndex(); i <= segment.getOffIndex(); i++) {
					BusStation station = segment.getBusLine().getStations().get(i - 1);
					double lng = station.getLng();
					double lat = station.getLat();
					// Degrees become integer microdegrees by truncation: lat 39.9151234 becomes
					// 39915123. GeoPoint takes latitude first.
					pList.add(new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)));
				}
			} catch (Exception e) {
				// If reading a station fails, the points gathered so far are kept and still drawn
				// as a shorter line.
				Log.e("BusRoutePlanMapActivity2", "Failed to build segment polyline", e);
			}

			GeoPoint[] ptArray = new GeoPoint[pList.size()];
			pList.toArray(ptArray);

			Geometry geometry = new Geometry();
			geometry.setPolyLine(ptArray);

			Symbol symbol = new Symbol();
			// The dimension resource is converted to pixels and truncated to an int for the line
			// width.
			symbol.setLineSymbol(symbol.new Color(color), (int) context.getResources().getDimension(R.dimen.busline_map_line_size));
			
			Graphic graphic = new Graphic(geometry, symbol);
			setData(graphic);
		}

	}

}
