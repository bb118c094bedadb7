/*
 * Draws a bus line's route on the map as a single polyline built from its point string. The line
 * is blue, with the width set by busline_map_line_size. Nothing is drawn when the string is empty.
 */
package com.syvezo.bus.views;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;

import java.util.ArrayList;
import java.util.List;

public class StationOverlay extends GraphicsOverlay {

	private Context context;

	public StationOverlay(Context context, MapView mapView) {
		super(mapView);
		this.context = context;
	}

	public void showLine(BusLine busLine) {
		if (!TextUtils.isEmpty(busLine.getLinePoints())) {
			List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
			// points are given as "lng_lat" separated by commas
			String[] polyLineStr = busLine.getLinePoints().split(",");
			try {
				for (String poly : polyLineStr) {
					// Each pair gives longitude then latitude, while GeoPoint takes latitude first
					// in millionths of a degree. So "1.5_2.25" becomes GeoPoint(2250000, 1500000).
					// Pairs that do not split into exactly two parts are skipped.
					String[] pointStr = poly.split("_");
					if (pointStr.length == 2) {
						float x = Float.valueOf(pointStr[0]);
						float y = Float.valueOf(pointStr[1]);
						GeoPoint point = new GeoPoint((int) (y * 1e6),
								(int) (x * 1e6));
						geoPoints.add(point);
					}
				}
			} catch (Exception exception) {
			}
			// A number that fails to parse ends the loop, but the points read before it are still
			// drawn.
			GeoPoint[] OraclePoints = new GeoPoint[geoPoints.size()];
			geoPoints.toArray(OraclePoints);
			Geometry lineGeometry = new Geometry();
			lineGeometry.setPolyLine(OraclePoints);
			Symbol lineSymbol = new Symbol();
			lineSymbol.setLineSymbol(
					lineSymbol.new Color(context.getResources().getColor(
							R.color.blue)), (int) context.getResources()
							.getDimension(R.dimen.busline_map_line_size));
			Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);
			this.setData(lineGraphic);
		}
	}
}
