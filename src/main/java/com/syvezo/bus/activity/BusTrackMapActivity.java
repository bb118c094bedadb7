/*
 * Shows the current bus line on a map with its stations, the selected get-on and get-off stretch,
 * live bus positions and the user's location. The line and the from/to indexes come from
 * BusManager; StationOverlay draws the line, and BusLineOverlay takes the stations and indexes and
 * later the bus positions delivered to onBusInfoUpdated. A LocationReceiver keeps the user marker
 * current. Both registrations made in onCreate are undone in onDestroy, and map lifecycle calls
 * are forwarded; this activity only listens for bus updates and neither starts nor stops polling.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.data.LineInfoPoller;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.views.BusLineOverlay;
import com.syvezo.bus.views.StationOverlay;
import com.syvezo.common.utils.LocationService;

import java.util.ArrayList;
import java.util.List;

public class BusTrackMapActivity extends Activity implements LineInfoPoller.LineInfoListener {
    private MapView mapView = null;
    private MapController mapController = null;
    private LocationService locationService;
    private LocationReceiver locationListener;
    private LocationData locationData = null;
    private BusLineOverlay lineOverlay;
    private MyLocationOverlay locationOverlay;
    private BusManager busTrackManager;

    /**
     * The listener is created here so the same instance is registered in onCreate and removed in
     * onDestroy.
     */
    public BusTrackMapActivity() {
        locationListener = new LocationReceiver();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_map);
        busTrackManager = BusManager.getInstance();
        busTrackManager.addLineInfoListener(this);
        BusLine busLine = busTrackManager.getBusLine();
        TextView title = (TextView) findViewById(R.id.bus_line_title);
        title.setText(busLine.getLineName());
        mapView = (MapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        // The zoom is fixed at 12; the center is set at the end from the line overlay, so the last
        // known location only places the user marker.
        mapController.setZoom(12.0F);
        mapView.setBuiltInZoomControls(true);
        locationService = LocationService.getInstance();
        locationService.addListener(locationListener);
        locationData = new LocationData();
        // Without a previous fix the LocationData keeps its defaults until the first update
        // arrives.
        if (locationService.getLastLocation() != null) {
            BDLocation location = locationService.getLastLocation();
            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            locationData.accuracy = location.getRadius();
            locationData.direction = location.getDerect();
        }
        locationOverlay = new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        // 路线
        StationOverlay stationOverlay = new StationOverlay(this, mapView);
        stationOverlay.showLine(busLine);
        mapView.getOverlays().add(stationOverlay);
        ArrayList<BusStation> stations = busLine.getStations();
        List<Integer> indexes = busTrackManager.getSelectedIndexes();
        // -1 means no station selected, kept when the manager holds fewer than one or two indexes.
        int fromIndex = -1, toIndex = -1;
        if (indexes.size() > 0) {
            fromIndex = indexes.get(0);
        }
        if (indexes.size() > 1) {
            toIndex = indexes.get(1);
        }
        Drawable icon = getResources().getDrawable(R.drawable.sketch_busicon);
        lineOverlay = new BusLineOverlay(this, mapView, icon);
        // The overlay receives the line's stations with the same from/to indexes that
        // BusTrackActivity reads from the manager.
        lineOverlay.setStations(stations, fromIndex, toIndex);
        mapView.getOverlays().add(lineOverlay);
        mapView.refresh();
        // Centering is done last, after the overlay has been given the stations and added to the
        // map.
        mapController.setCenter(lineOverlay.getCenter());
    }

    @Override
    public void onBusInfoUpdated(List<BusInfo> busInfos) {
        lineOverlay.setBuses(busInfos);
        mapView.refresh();
    }

    public void back(View view) {
        onBackPressed();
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
        // Both listeners are removed before the map is destroyed, since each callback redraws
        // through mapView.
        busTrackManager.removeLineInfoListener(this);
        locationService.removeListener(locationListener);
        mapView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    public class LocationReceiver implements BDLocationListener {
        /**
         * Writes into the LocationData the overlay was given, sets it again and redraws; null
         * fixes are ignored.
         */
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                locationData.latitude = location.getLatitude();
                locationData.longitude = location.getLongitude();
                locationData.accuracy = location.getRadius();
                locationData.direction = location.getDerect();
                locationOverlay.setData(locationData);
                mapView.refresh();
            }
        }

        public void onReceivePoi(BDLocation location) {
        }
    }
}
