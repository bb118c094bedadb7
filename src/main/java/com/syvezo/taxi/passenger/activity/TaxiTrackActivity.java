/*
 * Tracks a hired taxi on a map after the call is accepted. It reads the transaction id, driver id,
 * rate flag and pickup point from the launching intent, shows the passenger's own position and the
 * pickup pin, and queries the driver's profile through the shared PassengerSession. Location fixes
 * arrive through LocationUpdateListener. Driver positions come from run(), which queries driver
 * state and reposts itself on handler every POLL_INTERVAL ms, and the results reach
 * updateDriverState on the UI thread. Rating goes through showRateDialog and then submitRate, and
 * the result runnables close the shared progressDialog.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.c.a.b.b_2;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.utils.ToastUtils.Placement;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;
import com.syvezo.taxi.protocol.driver.DriverStateQueryResponse;

public class TaxiTrackActivity extends Activity implements Runnable {
	/**
	 * Delay between driver-state polls in run(), in milliseconds (20 s).
	 */
	private final static int POLL_INTERVAL = 20000;
	private MapView mapView = null;
	private MapController mapController = null;
	private MyLocationOverlay locationOverlay;
	private LocationData locationData = null;
	private LocationService locationHelper;
	/**
	 * Created with the activity, so the same instance is registered in onCreate and removed in
	 * onDestroy.
	 */
	private LocationUpdateListener locationListener = new LocationUpdateListener();
	private PassengerSession taxiService;
	private DriverOverlay driverOverlay;
	private PopupOverlay popupOverlay = null;
	private View popView = null;
	private TextView popupLabel;
	/**
	 * True until the first non-null fix, which recenters the map and switches the overlay to
	 * follow mode.
	 */
	private boolean firstFix = true;
	private String transactionId;
	private String driverId;
	private Button goodButton;
	private Button badButton;
	private Button breachButton;
	/**
	 * Read from the "rate" extra; when it is true, the rating buttons start disabled.
	 */
	private boolean showRate;
	View orderInfoView;
	private Animation.AnimationListener animationListener;
	/**
	 * Title and snippet of the driver pin when that pin is first added in updateDriverPosition.
	 */
	String driverLabel;
	/**
	 * Shared with the rating result runnables, which dismiss it. submitRate replaces it with a new
	 * dialog each time.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created with the activity on the UI thread, so the run() polls it schedules execute there.
	 */
	Handler handler = new Handler();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_track);
		// These extras match the ones TaxiWaitActivity puts in when the call is accepted.
		transactionId = getIntent().getStringExtra("transaction");
		driverId = getIntent().getStringExtra("driver");
		showRate = getIntent().getBooleanExtra("rate", false);
		taxiService = PassengerSession.getInstance();

		orderInfoView = findViewById(R.id.taxi_order_info);
		orderInfoView.setOnTouchListener(new TrackTouchListener(this));
		((RelativeLayout) findViewById(R.id.taxi_track_pannel)).bringChildToFront(orderInfoView);

		TrackClickListener rateClickListener = new TrackClickListener(this);
		goodButton = (Button) findViewById(R.id.rb_good);
		// Each rating button's tag holds its rating code (0, 1 or 3), matching the cases in
		// showRateDialog.
		goodButton.setTag(0);
		goodButton.setOnClickListener(rateClickListener);

		badButton = (Button) findViewById(R.id.rb_bad);
		badButton.setTag(1);
		badButton.setOnClickListener(rateClickListener);

		breachButton = (Button) findViewById(R.id.rb_breach);
		breachButton.setTag(3);
		breachButton.setOnClickListener(rateClickListener);

		// The buttons are enabled only when the "rate" extra was false or absent.
		setRateButtonsEnabled(!showRate);

		// 初始化地图
		mapView = (MapView) findViewById(R.id.taxi_track_mapview);
		mapController = mapView.getController();
		mapController.setZoom(17);

		// 自身位图层
		locationHelper = LocationService.getInstance();
		locationHelper.addListener(locationListener);
		locationData = new LocationData();

		// Seeds the overlay and the map center from the cached fix before the listener fires. The
		// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000.
		if (locationHelper.getLastLocation() != null) {
			BDLocation location = locationHelper.getLastLocation();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.accuracy = location.getRadius();
			locationData.direction = location.getDerect();
			mapController.setCenter(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
		}

		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// 司机+乘客位置
		Drawable driver = getResources().getDrawable(R.drawable.taxi_pin_driver);
		driverOverlay = new DriverOverlay(driver);
		// The pickup point arrives as microdegree ints, and a missing extra defaults to 0. It is
		// added first, so it is item 0 and the driver pin later becomes item 1.
		GeoPoint srcPoint = new GeoPoint(getIntent().getIntExtra("src_latE6", 0), getIntent().getIntExtra("src_lngE6", 0));
		driverOverlay.addPassengerItem(srcPoint);
		mapView.getOverlays().add(driverOverlay);

		// 初始化图层
		mapView.refresh();

		popView = LayoutInflater.from(this).inflate(R.layout.popview, null);
		popupLabel = (TextView) popView.findViewById(R.id.pop_label);
		popupOverlay = new PopupOverlay(mapView, new TrackPopupClickListener(this));

		Button expandButton = (Button) findViewById(R.id.taxi_track_mapexpand);
		expandButton.setTag(false);
		// The expand button's tag starts as false and is the value toggleMapView branches on.
		animationListener = new AnimationEndListener(this, expandButton);

		// A non-cancelable progress dialog is shown while the driver profile is queried through
		// DriverInfoCallback.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.taxi_progress_querying), false, false);
		taxiService.queryDriverInfo(driverId, new DriverInfoCallback(this));
	}

	/**
	 * Fills the title bar and the driver card from the profile response. It touches views, so it
	 * must run on the UI thread.
	 */
	void updateDriverInfo(DriverInfoQueryResponse driver) {
		((TextView) findViewById(R.id.taxi_track_title)).setText(driver.getPlate());
		ImageView driverImage = (ImageView) this.findViewById(R.id.taxi_driver_img);
		com.c.a.b.d imageLoader = com.c.a.b.d.a();
		b_2 options = new b_2.a().a(R.drawable.userimage).b().c().d();
		imageLoader.a(driver.getPortraitUrl(), driverImage, options);
		((TextView) findViewById(R.id.taxi_driver_name)).setText(driver.getUserName());
		((TextView) findViewById(R.id.car_no)).setText(driver.getPlate());
		((TextView) findViewById(R.id.praise_num)).setText(String.valueOf(driver.getPrate()));
		((TextView) findViewById(R.id.negative_num)).setText(String.valueOf(driver.getNrate()));
		((TextView) findViewById(R.id.breach_num)).setText(String.valueOf(driver.getErate()));
		ImageButton callDriverButton = (ImageButton) findViewById(R.id.call);
		callDriverButton.setOnClickListener(new CallDriverClickListener(this, driver));
		// The call button keeps its listener but is disabled when the response has no phone
		// number.
		if (TextUtils.isEmpty(driver.getPhone()))
			callDriverButton.setEnabled(false);
	}

	void setRateButtonsEnabled(boolean enabled) {
		goodButton.setEnabled(enabled);
		badButton.setEnabled(enabled);
		breachButton.setEnabled(enabled);
	}

	/**
	 * Copies every non-null fix into the shared LocationData and redraws the map; a null fix is
	 * ignored.
	 */
	public class LocationUpdateListener implements BDLocationListener {

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				locationOverlay.setData(locationData);
				mapView.refresh();

				if (firstFix) {
					// 第一次定位，更新位置.
					mapController.animateTo(new GeoPoint((int) (locationData.latitude * 1e6), (int) (locationData.longitude * 1e6)));
					locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
				}
				// Cleared after any fix, so later fixes only move the marker while follow mode
				// keeps the map on the passenger.
				firstFix = false;
			}
		}
	}

	/**
	 * Button handler; it does nothing when no fix is cached yet.
	 */
	public void moveMapToMyLocation(View view) {
		BDLocation current = locationHelper.getLastLocation();
		if (current != null) {
			mapController.animateTo(new GeoPoint((int) (current.getLatitude() * 1e6), (int) (current.getLongitude() * 1e6)));
		}
	}

	public void toggleMapView(View view) {
		// A true tag plays pack_down_in on the order panel and false plays pack_up_out. The tag
		// itself is not changed here.
		if ((Boolean) view.getTag()) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.pack_down_in);
			anim.setAnimationListener(animationListener);
			orderInfoView.startAnimation(anim);
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.pack_up_out);
			anim.setAnimationListener(animationListener);
			orderInfoView.startAnimation(anim);
		}
	}

	/**
	 * Holds the passenger pickup pin at index 0, and the driver pin at index 1 once the first
	 * position arrives.
	 */
	public class DriverOverlay extends ItemizedOverlay<OverlayItem> {

		public DriverOverlay(Drawable defaultMarker) {
			super(defaultMarker, mapView);
		}

		public void addPassengerItem(GeoPoint p) {
			// Uses the passenger's display name as title and snippet and swaps the default driver
			// marker for the passenger pin.
			OverlayItem passenger = new OverlayItem(p, taxiService.getProfile().getDisplayName(), taxiService.getProfile().getDisplayName());
			passenger.setMarker(getResources().getDrawable(R.drawable.taxi_pin_passenger));
			addItem(passenger);
		}

		public void updateDriverPosition(DriverStateQueryResponse position) {
			// While only the pickup pin exists, the first position adds the driver pin. Later
			// positions move item 1 in place instead of adding more items.
			if (size() < 2) {
				addItem(new OverlayItem(new GeoPoint((int) (position.getLat() * 1e6), (int) (position.getLng() * 1e6)), driverLabel, driverLabel));
			} else {
				OverlayItem driver = getItem(1);
				driver.setGeoPoint(new GeoPoint((int) (position.getLat() * 1e6), (int) (position.getLng() * 1e6)));
				updateItem(driver);
			}
		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			popupLabel.setText(item.getTitle());
			popupOverlay.showPopup(popView, item.getPoint(), 5);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint point, MapView view) {
			if (popupOverlay != null) {
				popupOverlay.hidePop();
				view.removeView(popView);
			}
			return false;
		}
	}

	/**
	 * Called on the UI thread by DriverStateUpdateRunnable with each poll result.
	 */
	void updateDriverState(DriverStateQueryResponse driverState) {
		driverOverlay.updateDriverPosition(driverState);
		mapView.refresh();
	}

	void showRateDialog(int action) {
		int alertMsg = 0;
		// Codes 0, 1 and 3 each pick their own confirmation text. Cancel simply closes the dialog,
		// and confirm passes the same code to submitRate.
		switch (action) {
		case 0:
			alertMsg = R.string.alert_taxi_rate_good;
			break;
		case 1:
			alertMsg = R.string.alert_taxi_rate_bad;
			break;
		case 3:
			alertMsg = R.string.alert_taxi_rate_breach;
			break;
		}

		new AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(alertMsg).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, new RateConfirmClickListener(this, action)).create().show();
	}

	/**
	 * Shows a submitting dialog and reports the rating for this transaction. RateResultCallback's
	 * runnables dismiss the dialog and show the outcome.
	 */
	final void submitRate(int action) {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.taxi_progress_submitting), false, false);
		taxiService.reportTaxiUsedResult(transactionId, action, new RateResultCallback(this));
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onPause() {
		// The MapView is paused and resumed in step with the activity lifecycle.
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
		// Stops further polls and location fixes before the map view is destroyed.
		handler.removeCallbacks(this);
		locationHelper.removeListener(locationListener);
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
	public void run() {
		taxiService.queryDriverState(driverId, new DriverStateCallback(this));
		handler.postDelayed(this, POLL_INTERVAL);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the order panel's scaled background each time the window gains or loses focus.
		ToastUtils.setScaledBackground(this, orderInfoView, R.drawable.taxi_paper_driverinfo, Placement.X);
	}

}
