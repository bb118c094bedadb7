/*
 * Runs the passenger's taxi-hailing map screen: it configures and logs in a PassengerSession,
 * centres a Baidu map on the last known fix, and lets the user pick a pickup point by dragging the
 * map. Each finished map move clears the shown address and asks for a reverse geocode of the map
 * centre, and the address that comes back through showFromLocation gates the publish step. Session
 * state changes drive the progress dialogs and the closing of the screen, so a back press starts a
 * logout instead of finishing at once. While resumed, a Handler reruns the activity as a Runnable
 * to rotate hint texts, and DriverOverlay draws the drivers a search returns.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.utils.AppConstants;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.call.AccountEvent;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.passenger.call.ServerConfig;
import com.syvezo.taxi.passenger.call.SessionState;
import com.syvezo.taxi.passenger.entity.PassengerProfile;
import com.syvezo.taxi.protocol.driver.DriverSearchResult;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.AccountManager;
import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class TaxiActivity extends Activity implements ViewSwitcher.ViewFactory, MKMapViewListener,
        PassengerSession.StateListener, Runnable {

    /**
     * Request codes that onActivityResult tells apart: this one for the publish screen, the next
     * for the POI input screen.
     */
    private static final int REQUEST_PUBLISH = 0;
    private static final int REQUEST_POI = 1;
    private static final int SEARCH_RADIUS = 50;
    /**
     * Passed to searchTaxi together with coordinates already converted to degrees.
     */
    private static final int COORD_SCALE_E7 = 10000000;
    private static final int MAX_COUNT = 100;
    /**
     * Delay between hint rotations, used by both onResume and run.
     */
    private static int REFRESH_INTERVAL_MS = 5000;

    private Handler handler = new Handler();
    private ProgressDialog progressDialog;
    private TextSwitcher hintSwitcher;
    private TextView fromLocationView;
    private EditText fromEditText;
    MapView mapView = null;
    private MapController mapController = null;
    private MyLocationOverlay locationOverlay;
    private LocationData locationData = null;
    private LocationService locationService;
    private LocationReceiver locationListenerHolder = new LocationReceiver();
    DriverOverlay driverOverlay;
    /**
     * Session that every login, logout, search and state callback goes through; it is created in
     * onCreate before any of them.
     */
    private PassengerSession taxiService;
    /**
     * Last reverse-geocoded address of the map centre, or null while a lookup is pending or none
     * has arrived; nextTaxiPublish refuses to go on while it is null.
     */
    private String currentLocation;
    /**
     * Texts the hint switcher cycles through: index 0 always holds the drag-map hint and index 1,
     * when present, the nearby-driver count; onDestroy sets it to null, which stops run from
     * rescheduling.
     */
    private ArrayList<String> hintTexts;
    private int hintIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi);

        // Lifts every main-thread StrictMode check on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        UserInfo userInfo = AccountManager.getInstance().getCurrentUser();
        int cityCode = RegionManager.getInstance().getCurrentAreaCode();
        // 召车服务器的UDP地址(host:port)来自区域信息
        String taxiAddr = RegionManager.getInstance().getServerAddress("taxi", AppConstants.ProtocolTypes.PROTOCOL_UDP);
        ServerConfig.INSTANCE.setServerHost(taxiAddr.substring(0, taxiAddr.lastIndexOf(':')));
        ServerConfig.INSTANCE.setServerPort(Integer.parseInt(taxiAddr.substring(taxiAddr.lastIndexOf(':') + 1)));
        taxiService = PassengerSession.create(new PassengerProfile(userInfo.getId(),
                cityCode, userInfo.getUserName(), userInfo.isMale(), userInfo.getCellphone()));
        // The listener is registered before start and login below, so the Login and later state
        // callbacks reach onStateChanged.
        taxiService.addStateListener(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        mapController.setZoom(15);
        WaybookApp app = WaybookApp.getInstance();
        // Registers this activity for map events; onMapMoveFinish is the one this screen acts on.
        mapView.regMapViewListener(app.mapManager, this);

        ImageView markerView = (ImageView) findViewById(R.id.home_center_marker);
        markerView.setImageDrawable(ToastUtils.getAlignedDrawable(getResources()
                .getDrawable(R.drawable.taxi_pin_passenger),
                ToastUtils.Anchor.CENTER_BOTTOM));

        locationService = LocationService.getInstance();
        locationService.addListener(locationListenerHolder);

        locationData = new LocationData();

        // Without a last fix the map keeps its default centre and no address lookup starts until
        // the user moves the map or taps locate.
        if (locationService.getLastLocation() != null) {
            BDLocation bdLocation = locationService.getLastLocation();
            locationData.latitude = bdLocation.getLatitude();
            locationData.longitude = bdLocation.getLongitude();
            locationData.accuracy = bdLocation.getRadius();
            locationData.direction = bdLocation.getDerect();
            // The map API takes integer microdegrees, so 39.9 becomes 39900000; the cast truncates
            // toward zero.
            mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1E6),
                    (int) (locationData.longitude * 1E6)));
            updateLocation(locationData.latitude, locationData.longitude);
        }

        locationOverlay = new MyLocationOverlay(mapView);
        // The overlay keeps this same LocationData object, which LocationReceiver later updates in
        // place before calling setData again.
        locationOverlay.setData(locationData);
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();

        Drawable driverMarker = getResources().getDrawable(R.drawable.taxi_pin_driver);
        driverOverlay = new DriverOverlay(this, driverMarker);
        mapView.getOverlays().add(driverOverlay);

        mapView.refresh();

        fromLocationView = (TextView) findViewById(R.id.from_location);

        hintSwitcher = (TextSwitcher) findViewById(R.id.drag_map);
        hintSwitcher.setFactory(this);

        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        hintSwitcher.setInAnimation(inAnim);
        hintSwitcher.setOutAnimation(outAnim);
        // The switcher starts on the drag hint, matching index 0 of hintTexts built below.
        hintSwitcher.setText(getString(R.string.taxi_drag_map_to_select));

        fromEditText = (EditText) findViewById(R.id.from);

        hintTexts = new ArrayList<String>();
        hintTexts.add(getString(R.string.taxi_drag_map_to_select));

        // A failure to start or log in shows a toast and closes the screen at once, with no state
        // callback needed.
        try {
            taxiService.start();
            taxiService.login();
        } catch (Exception e) {
            ToastUtils.showToast(R.string.alert_taxi_login_fail);
            finish();
        }
    }

    @Override
    public void onStateChanged(SessionState newState, AccountEvent event) {
        String text = null;
        switch (newState) {
            case Idle: {
                progressDialog.cancel();

                // Only these three events pick a message; any other event leaves text null, and it
                // is still passed on.
                switch (event) {
                    case LoginFail:
                        text = getString(R.string.alert_taxi_login_fail);
                        break;
                    case AccountBlack:
                        text = getString(R.string.alert_taxi_account_black);
                        break;
                    case AccountFrozen:
                        text = getString(R.string.alert_taxi_account_frozen);
                        break;
                }

                // The alert is posted to the UI thread, since this callback can arrive on another
                // thread.
                this.runOnUiThread(new TaxiAlertRunnable(this, text));
            }
            break;
            case Login: {
                progressDialog = ProgressDialog.show(this, null,
                        getString(R.string.taxi_progress_querying), false, false);
            }
            break;
            case Active: {
                progressDialog.cancel();
                resetState();
            }
            break;
            case Logout: {
                progressDialog = ProgressDialog.show(this, null,
                        getString(R.string.taxi_progress_logouting), false, false);
            }
            break;
            case End: {
                // The dialog is cancelled only for the logout outcomes; every End state still
                // finishes the activity.
                switch (event) {
                    case LogoutSucc:
                    case LogoutFail:
                        progressDialog.cancel();
                        break;
                }
                finish();
            }
            break;
        }
    }

    private void resetState() {
    }

    /**
     * Button handler that searches around the current map centre, which is the pickup point the
     * marker shows.
     */
    public void searchTaxi(View view) {
        searchTaxi(mapView.getMapCenter());
    }

    public void searchTaxi(GeoPoint location) {
        // Converts microdegrees back to degrees, e.g. 39900000 becomes 39.9.
        double latitude = location.getLatitudeE6() / 1E6;
        double longitude = location.getLongitudeE6() / 1E6;
        ProgressDialog progress = ProgressDialog.show(this, null,
                getString(R.string.taxi_progress_querying), false, false);
        // The progress dialog is handed to SearchCallback along with this activity, since the
        // search result arrives through that callback.
        taxiService.searchTaxi(latitude, longitude, COORD_SCALE_E7, SEARCH_RADIUS, new SearchCallback(this, progress));
    }

    public void back(View view) {
        onBackPressed();
    }

    public void toTaxiHistory(View view) {
        Intent intent = new Intent(this, TaxiHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the publish screen with the pickup name and the map centre in microdegrees; the name
     * joins the geocoded address with any detail text typed by the user.
     */
    public void nextTaxiPublish(View view) {
        if (currentLocation == null) {
            ToastUtils.showToast(R.string.toast_location_failed);
        } else {
            Intent intent = new Intent(this, TaxiPublishActivity.class);
            intent.putExtra("src_name", currentLocation + fromEditText.getText().toString());
            intent.putExtra("src_latE6", mapView.getMapCenter().getLatitudeE6());
            intent.putExtra("src_lngE6", mapView.getMapCenter().getLongitudeE6());
            startActivityForResult(intent, REQUEST_PUBLISH);
        }
    }

    /**
     * Opens the POI input screen around the current map centre; the chosen name comes back in
     * onActivityResult under REQUEST_POI.
     */
    public void addTaxiFromDetail(View view) {
        Intent intent = new Intent(this, TaxiPoiInputActivity.class);
        intent.putExtra("poi_search_type", 1);
        intent.putExtra("latE6", mapView.getMapCenter().getLatitudeE6());
        intent.putExtra("lngE6", mapView.getMapCenter().getLongitudeE6());
        startActivityForResult(intent, REQUEST_POI);
    }

    /**
     * Animates to the last fix and refreshes the address; it does nothing when no fix exists yet.
     */
    public void locateMe(View view) {
        BDLocation myLocation = locationService.getLastLocation();
        if (myLocation != null) {
            mapController
                    .animateTo(new GeoPoint((int) (myLocation.getLatitude() * 1E6),
                            (int) (myLocation.getLongitude() * 1E6)));
            updateLocation(myLocation.getLatitude(), myLocation.getLongitude());
        }
    }

    public void zoomOut(View view) {
        mapController.zoomOut();
    }

    public void zoomIn(View view) {
        mapController.zoomIn();
    }

    @Override
    public void onBackPressed() {
        taxiService.logout();
    }

    @Override
    protected void onPause() {
        // Paired with the b_2.b call in onResume.
        b_2.a(this);
        mapView.onPause();
        if (handler != null) {
            // Stops the hint rotation while the screen is not visible; onResume schedules it
            // again.
            handler.removeCallbacks(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        b_2.b(this);
        mapView.onResume();
        if (handler != null) {
            // Starts the hint rotation, whose first change comes one interval after resuming.
            handler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Exceptions from stop are ignored so that the listeners are still removed and the map is
        // still destroyed below.
        try {
            taxiService.stop();
        } catch (Exception e) {
        }
        taxiService.removeStateListener(this);
        if (hintTexts != null) {
            hintTexts.clear();
            hintTexts = null;
        }
        locationService.removeListener(locationListenerHolder);
        // Clears the address listener on the shared geocoder so its callback does not reach this
        // destroyed activity.
        if (geocoder != null) {
            geocoder.setAddrListener(null);
        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PUBLISH: {
                // The detail text is cleared after any return from publishing, whatever the result
                // code.
                fromEditText.setText(null);
            }
            break;
            case REQUEST_POI: {
                // Only a RESULT_OK return carries a name; the result Intent must then be non-null.
                if (resultCode == RESULT_OK) {
                    fromEditText.setText(data.getStringExtra("name"));
                }
            }
            break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Lays the repeating paper background on the hint switcher again each time window focus
        // changes.
        ToastUtils.setRepeatBackground(this, hintSwitcher, R.drawable.taxi_paper_carinfo, ToastUtils.RepeatMode.X);
    }

    /**
     * Fetches the geocoder and registers the address callback on first use only, then asks for a
     * reverse geocode of the given degrees in microdegrees.
     */
    private void updateLocation(double lat, double lng) {
        if (geocoder == null) {
            geocoder = MapSearchManager.getInstance();
            geocoder.setAddrListener(new AddressResolveCallback(this));
        }
        geocoder.reverseGeocode(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)));
    }

    private MapSearchManager geocoder;

    /**
     * A null location shows the "读取中" placeholder and also clears currentLocation, which blocks
     * publishing until a real address arrives.
     */
    void showFromLocation(String location) {
        currentLocation = location;
        fromLocationView.setText(String.format(getString(R.string.taxi_from_location),
                currentLocation == null ? "读取中" : currentLocation));
    }

    /**
     * Keeps at most two hints: any old count at index 1 is dropped before the new one is added, so
     * the drag hint at index 0 always stays. With three drivers the list becomes the drag hint
     * plus the formatted count of 3.
     */
    void updateNearbyHint(List<DriverSearchResult> drivers) {
        if (hintTexts.size() >= 2) {
            hintTexts.remove(1);
        }
        if (drivers.size() > 0) {
            hintTexts.add(String.format(getString(R.string.taxi_empty_nearby_num), drivers.size()));
        } else {
            hintTexts.add(getString(R.string.taxi_no_empty_nearby));
        }
    }

    @Override
    public View makeView() {
        TextView w = new TextView(this);
        w.setGravity(Gravity.CENTER);
        w.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        w.setTextColor(this.getResources().getColor(R.color.brown_text));
        return w;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (hintTexts != null && hintTexts.size() > 0) {
                hintIndex = (hintIndex + 1) % hintTexts.size();
                hintSwitcher.setText(hintTexts.get(hintIndex));
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }
    }

    /**
     * Keeps the my-location overlay in step with each new fix without moving the map or changing
     * the address.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // 动态更新我的位置数据
                locationData.latitude = location.getLatitude();
                locationData.longitude = location.getLongitude();
                locationData.accuracy = location.getRadius();
                locationData.direction = location.getDerect();
                locationOverlay.setData(locationData);
                mapView.refresh();
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Draws the drivers from a search as map pins and shows a popup with the plate of a tapped
     * pin.
     */
    class DriverOverlay extends ItemizedOverlay<OverlayItem> {
        private List<DriverSearchResult> driverList;
        private View popupView = null;
        private PopupOverlay popupOverlay = null;
        private TextView popupLabel;

        public DriverOverlay(Context context, Drawable defaultMarker) {
            super(defaultMarker, mapView);
            popupView = LayoutInflater.from(context).inflate(R.layout.popview, null);
            popupLabel = (TextView) popupView.findViewById(R.id.pop_label);
            popupOverlay = new PopupOverlay(mapView, new PopupClickHandler(this));
        }

        /**
         * Replaces every pin with the given drivers and hides any open popup first. Drivers in the
         * carrying state get the yellow pin and all others the normal one.
         */
        public void showDrivers(List<DriverSearchResult> drivers) {
            popupOverlay.hidePop();
            mapView.removeView(popupView);
            driverList = drivers;
            removeAll();
            for (DriverSearchResult driver : driverList) {
                GeoPoint point = new GeoPoint((int) (driver.getLat() * 1E6), (int) (driver.getLng() * 1E6));
                // The title holds the plate, which onTap shows, and the snippet holds the driver
                // id.
                OverlayItem overlayItem = new OverlayItem(point, driver.getPlate(), driver.getDriverId());
                if (driver.isCarryState()) {
                    overlayItem.setMarker(getResources().getDrawable(R.drawable.taxi_pin_driver_yellow));
                } else {
                    overlayItem.setMarker(getResources().getDrawable(R.drawable.taxi_pin_driver));
                }
                addItem(overlayItem);
            }
        }

        @Override
        public boolean onTap(int index) {
            final OverlayItem item = getItem(index);
            popupLabel.setText(item.getTitle());
            // Stores the item index on the popup view, where the popup click handler can find
            // which driver was tapped.
            popupView.setTag(Integer.valueOf(index));
            popupOverlay.showPopup(popupView, item.getPoint(), 5);
            return true;
        }

        @Override
        public boolean onTap(GeoPoint geoPoint, MapView mapView) {
            if (popupOverlay != null) {
                popupOverlay.hidePop();
                mapView.removeView(popupView);
            }
            return false;
        }
    }

    @Override
    public void onMapMoveFinish() {
        showFromLocation(null);
        updateLocation(mapView.getMapCenter().getLatitudeE6() / 1E6,
                mapView.getMapCenter().getLongitudeE6() / 1E6);
    }

    @Override
    public void onClickMapPoi(MapPoi arg0) {

    }

    @Override
    public void onGetCurrentMap(Bitmap b) {

    }

    @Override
    public void onMapAnimationFinish() {

    }

    @Override
    public void onMapLoadFinish() {

    }
}
