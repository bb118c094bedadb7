/*
 * Shows bike stations on a Baidu map around a search centre, drawing a circle of the chosen radius
 * and a marker per station, and plots a walking route to a tapped station. Stations first come
 * from the list screen through the shared BicycleStationManager; later searches come from the
 * locate button, which centres on the last fix, or from a long press, which centres on the pressed
 * point. A location listener keeps the user's position overlay current and pans to it only on the
 * first fix, while walking routes return through MapSearchManager's listener. Both listeners are
 * removed in onDestroy.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleStationManager;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BicycleMapActivity extends Activity implements MKMapTouchListener, MapSearchManager.WalkingResultListener {
    MapView mapView = null;
    private MapController mapController = null;
    /**
     * Registered with the shared location service in onCreate and removed in onDestroy.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private LocationData locationData = null;
    private MyLocationOverlay locationOverlay;
    View popupView = null;
    PopupOverlay popupOverlay = null;
    private TextView popupTitle;
    private TextView popupText;
    RouteOverlay routeOverlay;
    /**
     * True until the first fix arrives, so only that fix pans the map.
     */
    private boolean followLocation = true;
    StationOverlay stationOverlay;
    List<BicycleStation> stations = new ArrayList<>();
    BicycleStationManager bicycleManager;
    private MapSearchManager walkingSearcher;
    private LocationService locationManager;
    /**
     * Radius for nearby queries and for the drawn circle, taken from the radius option at the
     * manager's selected index.
     */
    int searchRadius;
    private GraphicsOverlay graphicsOverlay;
    private CenterOverlay centerOverlay;
    /**
     * Search centre used for the circle, the nearby query and the start of walking routes; null
     * until the locate button or a long press sets it.
     */
    private GeoPoint centerPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_map);
        bicycleManager = BicycleStationManager.getInstance();
        mapView = (MapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        mapController.enableClick(true);
        mapController.setZoom(17f);
        mapView.regMapTouchListner(this);
        locationManager = LocationService.getInstance();
        locationManager.addListener(locationListener);
        locationData = new LocationData();
        // Seeds the location overlay and centres the map from the last fix, if any, so the
        // position shows before the listener fires; degrees become GeoPoint microdegrees, e.g.
        // latitude 31.23 becomes 31230000.
        if (locationManager.getLastLocation() != null) {
            BDLocation lastLocation = locationManager.getLastLocation();
            locationData.latitude = lastLocation.getLatitude();
            locationData.longitude = lastLocation.getLongitude();
            locationData.accuracy = lastLocation.getRadius();
            locationData.direction = lastLocation.getDerect();
            mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6),
                    (int) (locationData.longitude * 1e6)));
        }
        locationOverlay = new MyLocationOverlay(mapView);
        locationOverlay.setData(locationData);
        // Overlays are added in this order: own position, centre pin, search circle, station
        // markers.
        mapView.getOverlays().add(locationOverlay);
        locationOverlay.enableCompass();
        Drawable centerPoint = getResources().getDrawable(R.drawable.pins);
        centerOverlay = new CenterOverlay(centerPoint);
        mapView.getOverlays().add(centerOverlay);
        graphicsOverlay = new GraphicsOverlay(mapView);
        mapView.getOverlays().add(graphicsOverlay);
        Drawable marker = getResources().getDrawable(R.drawable.marker);
        stationOverlay = new StationOverlay(marker);
        mapView.getOverlays().add(stationOverlay);
        // Copies the list that BicycleActivity placed in the manager and builds markers from it;
        // the list is read with no null check.
        if (bicycleManager.getStations().size() > 0) {
            stations.clear();
            stations.addAll(bicycleManager.getStations());
            stationOverlay.refreshItems();
        }
        mapView.refresh();

        walkingSearcher = MapSearchManager.getInstance();
        walkingSearcher.setWalkingListener(this);

        popupView = super.getLayoutInflater().inflate(R.layout.bicycle_overlay_pop, null);
        popupTitle = (TextView) popupView.findViewById(R.id.bicycle_map_pop_title);
        popupText = (TextView) popupView.findViewById(R.id.bicycle_map_pop_text);
        popupOverlay = new PopupOverlay(mapView, new MapPopupClickListener(this));

        ComboSeekBar radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_seekbar);
        final int[] radiusOptions = getResources().getIntArray(R.array.bicycle_search_radius_option);
        // Starts from the manager's selected index so the map radius matches the one the list
        // screen used; the seek bar is set to the same index below.
        searchRadius = radiusOptions[bicycleManager.getSelectedIndex()];
        List<String> radiusList = new ArrayList<>();
        for (int i = 0; i < radiusOptions.length; i++) {
            radiusList.add(radiusOptions[i] + "米");
        }
        radiusSeekBar.setAdapter(radiusList);
        radiusSeekBar.setSelection(bicycleManager.getSelectedIndex());
        radiusSeekBar.setOnItemClickListener(new MapItemClickListener(this, radiusOptions));
    }

    public void searchNearbyBicycleStation(View view) {
        BDLocation location = locationManager.getLastLocation();
        if (location == null) {
            ToastUtils.showToast(R.string.toast_location_failed);
        } else {
            // The locate button centres on the last fix but clears the centre pin, leaving the
            // own-position overlay to mark that point.
            centerOverlay.removeAll();
            centerPoint = new GeoPoint((int) (location.getLatitude() * 1e6),
                    (int) (location.getLongitude() * 1e6));
            refreshSearchCircle();
            searchNearbyBicycleStation(location.getLongitude(), location.getLatitude());
        }
    }

    /**
     * Queries within searchRadius of the point; results return through MapStationsCallback, which
     * receives this activity.
     */
    private void searchNearbyBicycleStation(double lng, double lat) {
        bicycleManager.loadNearbyStations(lng, lat, searchRadius,
                new MapStationsCallback(this));
    }

    private void searchWalkingRoute(GeoPoint endPoint) {
        MKPlanNode stNode = new MKPlanNode();
        // The route starts at the search centre if one is set, otherwise at the last fix; with
        // neither, no route is requested.
        if(centerPoint != null){
            stNode.pt = centerPoint;
        }else if (locationManager.getLastLocation() == null) {
            return;
        }else {
            BDLocation location = locationManager.getLastLocation();
            stNode.pt = new GeoPoint((int) (location.getLatitude() * 1e6),
                    (int) (location.getLongitude() * 1e6));
        }
        MKPlanNode enNode = new MKPlanNode();
        enNode.pt = endPoint;
        // Null city names are passed; only the points of the plan nodes are filled in.
        walkingSearcher.walkingSearch(null, stNode, null, enNode);
    }

    @Override
    public void onWalkingResult(MKWalkingRouteResult result, int error) {
        // A non-zero error code or a null result leaves any current route in place.
        if (error != 0 || result == null) {
            return;
        }
        // Only one route overlay exists at a time: the old one is removed before the new one is
        // added.
        if (routeOverlay != null) {
            mapView.getOverlays().remove(routeOverlay);
        }
        routeOverlay = new RouteOverlay(this, mapView);
        // Uses the first route of the first plan.
        routeOverlay.setData(result.getPlan(0).getRoute(0));
        mapView.getOverlays().add(routeOverlay);
        mapView.refresh();
    }

    public void moveMapToCenter(View view) {
        // Does nothing until a search centre has been set.
        if(centerPoint != null){
            mapView.getController().animateTo(centerPoint);
        }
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
        // The location service and the walking searcher are shared singletons, so their listeners
        // are cleared before the map is destroyed to stop callbacks into this activity.
        locationManager.removeListener(locationListener);
        walkingSearcher.setWalkingListener(null);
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

    /**
     * Needs centerPoint set, and both callers assign it first; the old circle is removed before
     * the new one is set, so only one circle of radius searchRadius is shown.
     */
    public void refreshSearchCircle() {
        Geometry circle = new Geometry();
        circle.setCircle(centerPoint, searchRadius);

        Symbol circleSymbol = new Symbol();
        Symbol.Color circleColor = circleSymbol.new Color(80, 1, 146, 203);
        circleSymbol.setSurface(circleColor, 1, 3, new Symbol.Stroke(5, circleSymbol.new Color(176, 1, 146, 203)));// 设置多边形样式
        Graphic circleGraphic = new Graphic(circle, circleSymbol);
        graphicsOverlay.removeAll();
        graphicsOverlay.setData(circleGraphic);
    }

    @Override
    public void onMapClick(GeoPoint geoPoint) {
    }

    @Override
    public void onMapDoubleClick(GeoPoint geoPoint) {
    }

    /**
     * A long press makes the pressed point the search centre: the pin moves there, the circle is
     * redrawn and stations are queried around it; microdegrees convert back by dividing, e.g.
     * 121480000 / 1e6 gives longitude 121.48.
     */
    @Override
    public void onMapLongClick(GeoPoint geoPoint) {
        centerPoint = geoPoint;
        centerOverlay.setCenter(centerPoint);
        refreshSearchCircle();
        mapView.refresh();
        searchNearbyBicycleStation(centerPoint.getLongitudeE6() / 1e6,
                centerPoint.getLatitudeE6() / 1e6);
    }

    class StationOverlay extends ItemizedOverlay<OverlayItem> {
        public StationOverlay(Drawable marker) {
            super(marker, mapView);
        }

        /**
         * Rebuilds every marker from stations; each carries the station name as title and its
         * remaining and free counts as snippet.
         */
        public void refreshItems() {
            removeAll();
            for (BicycleStation station : stations) {
                GeoPoint point = new GeoPoint((int) (station.getLat() * 1e6),
                        (int) (station.getLng() * 1e6));
                String snippet = String.format(
                        getString(R.string.bicycle_status), station.getLastNumber(),
                        station.getFreeNumber());
                addItem(new OverlayItem(point, station.getStationName(), snippet));
            }
        }

        /**
         * Fills and shows the popup above the tapped marker, stores the index in popupView's tag
         * and requests a walking route to it; returning true consumes the tap.
         */
        @Override
        public boolean onTap(int index) {
            OverlayItem item = getItem(index);
            popupTitle.setText(item.getTitle());
            popupText.setText(item.getSnippet());
            popupView.setTag(index);
            popupOverlay.showPopup(popupView, item.getPoint(), 5);
            searchWalkingRoute(item.getPoint());
            return true;
        }

        /**
         * A tap away from the markers hides the popup; returning false leaves the tap for other
         * handlers.
         */
        @Override
        public boolean onTap(GeoPoint p, MapView mapView) {
            if (popupOverlay != null) {
                popupOverlay.hidePop();
                mapView.removeView(popupView);
            }
            return false;
        }

        @Override
        public GeoPoint getCenter() {
            // For two or more markers this returns the midpoint of their bounding box in
            // microdegrees, e.g. latitudes 31000000 and 31002000 give 31001000; one marker or none
            // falls back to the superclass.
            if (size() > 1) {
                //求四个顶点经纬度
                int left = 0;
                int right = 0;
                int top = 0;
                int bottom = 0;
                GeoPoint point;
                for (int i = 0; i < size(); i++) {
                    point = getItem(i).getPoint();
                    //初始化
                    if (i == 0) {
                        top = point.getLatitudeE6();
                        bottom = point.getLatitudeE6();
                        right = point.getLongitudeE6();
                        left = point.getLongitudeE6();
                    } else {
                        if (point.getLatitudeE6() > top) {
                            top = point.getLatitudeE6();
                        }
                        if (point.getLatitudeE6() < bottom) {
                            bottom = point.getLatitudeE6();
                        }
                        if (point.getLongitudeE6() > right) {
                            right = point.getLongitudeE6();
                        }
                        if (point.getLongitudeE6() < left) {
                            left = point.getLongitudeE6();
                        }
                    }

                }
                // Integer division truncates; valid microdegree sums stay well inside int range,
                // e.g. two longitudes of 180000000 add to 360000000.
                return new GeoPoint((top + bottom) / 2, (left + right) / 2);
            }
            return super.getCenter();
        }
    }

    class CenterOverlay extends ItemizedOverlay<OverlayItem> {
        public CenterOverlay(Drawable centerPoint) {
            super(centerPoint, mapView);
        }

        /**
         * Clears before adding, so at most one centre pin is shown.
         */
        public void setCenter(GeoPoint geoPoint) {
            removeAll();
            addItem(new OverlayItem(geoPoint, "center", "center"));
        }
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored; each fix updates the own-position overlay, and
            // followLocation is cleared after the first so later fixes don't move the map.
            if (bdLocation != null) {
                locationData.latitude = bdLocation.getLatitude();
                locationData.longitude = bdLocation.getLongitude();
                locationData.accuracy = bdLocation.getRadius();
                locationData.direction = bdLocation.getDerect();
                locationOverlay.setData(locationData);
                mapView.refresh();
                if (followLocation) {
                    mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6),
                            (int) (locationData.longitude * 1e6)));
                }
                followLocation = false;
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {
        }
    }
}
