/*
 * Shows one bus station, passed in the launching intent under "bus_station", as a pin on a map
 * together with the user's own position. onCreate fills a LocationData from LocationService's last
 * fix and registers a LocationReceiver, which keeps updating that same object and refreshing the
 * map. BusStationOverlay turns the station's coordinates into a GeoPoint; tapping the pin opens a
 * popup labelled with the station name, and tapping elsewhere on the map hides it. The lifecycle
 * callbacks forward pause, resume, save, restore and destroy to the MapView, and onDestroy
 * unregisters the location listener.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.LocationService;

public class BusStationMapActivity extends Activity {
    private LocationService locationService;
    private LocationReceiver locationListener;
    private MyLocationOverlay locationOverlay;
    private MapView mapView = null;
    private MapController mapController = null;
    private LocationData locationData = null;
    private BusStation station;
    private BusStationOverlay stationOverlay;

    /**
     * The listener is created here so the same instance is registered in onCreate and removed in
     * onDestroy.
     */
    public BusStationMapActivity() {
        locationListener = new LocationReceiver();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_map);
        mapView = (MapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        mapView.setBuiltInZoomControls(true);
        locationService = LocationService.getInstance();
        locationService.addListener(locationListener);
        locationData = new LocationData();
        // Only a previous fix seeds the data and centers the map; without one, locationData keeps
        // its defaults until the first update arrives.
        if (locationService.getLastLocation() != null) {
            BDLocation location = locationService.getLastLocation();
            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            locationData.accuracy = location.getRadius();
            locationData.direction = location.getDerect();
            // GeoPoint takes integer microdegrees, so the cast truncates, e.g. latitude 31.2304
            // becomes 31230400.
            mapController.setCenter(
                    new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
        }
        locationOverlay = new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        // With no "bus_station" extra, station is null: no title is set, no pin is added, and the
        // map keeps the location-based center.
        station = (BusStation) getIntent().getSerializableExtra("bus_station");
        TextView stationTitle = (TextView) findViewById(R.id.bus_station_title);
        if (station != null) {
            stationTitle.setText(station.getStationName());
            Drawable marker = getResources().getDrawable(R.drawable.pins);
            stationOverlay = new BusStationOverlay(this, mapView, marker, new StationPopupClickListener(this));
            stationOverlay.addStation(station);
            mapView.getOverlays().add(stationOverlay);
            // The station pin is the overlay's only item, so index 0 is it; animating after the
            // earlier setCenter makes the station, not the user, the final view.
            mapController.animateTo(stationOverlay.getItem(0).getPoint());
        }
        mapView.refresh();
    }

    public void back(View view) {
        onBackPressed();
    }

    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    protected void onDestroy() {
        // The listener is removed before the map is destroyed, because each received fix calls
        // mapView.refresh().
        locationService.removeListener(locationListener);
        mapView.destroy();
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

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

    /**
     * Holds the station pins and a single popup view that is reused for every tap.
     */
    public class BusStationOverlay extends ItemizedOverlay<OverlayItem> {
        private View popupView = null;
        private PopupOverlay popupOverlay = null;
        private TextView labelView;

        public BusStationOverlay(Context context, MapView mapView, Drawable marker,
                                 PopupClickListener popupListener) {
            super(marker, mapView);
            // The popup layout is inflated once with no parent; only its label text changes
            // between taps.
            popupView = LayoutInflater.from(context).inflate(R.layout.popview, null);
            labelView = (TextView) popupView.findViewById(R.id.pop_label);
            // Built on the activity's mapView field, which is the same view onCreate passes in as
            // mapView.
            popupOverlay = new PopupOverlay(BusStationMapActivity.this.mapView, popupListener);
        }

        public void addStation(BusStation busStation) {
            // Same microdegree conversion as the map center; the station name is stored as both
            // title and snippet, and onTap reads the title.
            GeoPoint geoPoint = new GeoPoint((int) (busStation.getLat() * 1e6), (int) (busStation.getLng() * 1e6));
            OverlayItem overlayItem = new OverlayItem(geoPoint, busStation.getStationName(), busStation.getStationName());
            addItem(overlayItem);
        }

        /**
         * A tap on a pin writes its title into the label, shows the popup at the pin's point and
         * reports the tap as handled.
         */
        public boolean onTap(int index) {
            OverlayItem overlayItem = getItem(index);
            labelView.setText(overlayItem.getTitle());
            popupOverlay.showPopup(popupView, overlayItem.getPoint(), 5);
            return true;
        }

        /**
         * Any other tap on the map hides the popup and detaches its view, then returns false so
         * the tap is not reported as handled.
         */
        public boolean onTap(GeoPoint geoPoint, MapView mapView) {
            if (popupOverlay != null) {
                popupOverlay.hidePop();
                mapView.removeView(popupView);
            }
            return false;
        }
    }
}
