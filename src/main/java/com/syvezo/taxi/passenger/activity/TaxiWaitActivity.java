/*
 * Waiting screen shown while a taxi call is pending. It pins the pickup point from the intent on a
 * map, keeps the screen on, and updates a wait-time message every five seconds from run(). It
 * listens for PassengerSession call-state changes. An accepted call finishes this screen and opens
 * TaxiTrackActivity with the transaction, driver and pickup extras. Other outcomes show a closing
 * alert through WaitAlertRunnable, and a cancel in progress shows progressDialog. onDestroy
 * unregisters the listener, resets the session's call state and stops the ticks.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.utils.ToastUtils.Placement;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.call.CallEvent;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.passenger.call.TaxiCallState;

public class TaxiWaitActivity extends Activity implements ViewSwitcher.ViewFactory, PassengerSession.CallStateListener, Runnable {
	private MapView mapView = null;
	private MapController mapController = null;
	private PassengerOverlay passengerOverlay;
	private MKPlanNode srcPlanNode;
	private TextSwitcher waitMsgSwitcher;
	/**
	 * Tick period in ms. run() counts 5 s per tick when computing the elapsed time, so these two
	 * values must change together.
	 */
	private static int TICK_INTERVAL = 5 * 1000;
	/**
	 * Set while a cancel is in progress; WaitAlertRunnable dismisses it and clears the reference.
	 */
	ProgressDialog progressDialog;
	PassengerSession taxiService;
	private Handler handler = new Handler();
	/**
	 * Number of ticks run so far, used for the elapsed-time text.
	 */
	private int elapsedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_taxi_wait);
		taxiService = PassengerSession.getInstance();
		// Registered here and removed in onDestroy.
		taxiService.addCallStateListener(this);
		Intent intent = getIntent();

		srcPlanNode = new MKPlanNode();
		srcPlanNode.name = intent.getStringExtra("src_name");
		// Pickup coordinates are in microdegrees, and missing extras give 0.
		srcPlanNode.pt = new GeoPoint((intent.getIntExtra("src_latE6", 0)), intent.getIntExtra("src_lngE6", 0));

		// 初始化地图
		mapView = (MapView) findViewById(R.id.taxi_wait_mapview);
		mapController = mapView.getController();
		mapController.setZoom(17);
		mapController.setCenter(srcPlanNode.pt);

		// 上车地点
		Drawable passengerPin = getResources().getDrawable(R.drawable.taxi_pin_passenger);
		passengerOverlay = new PassengerOverlay(this, passengerPin);
		mapView.getOverlays().add(passengerOverlay);

		// 初始化图层
		mapView.refresh();

		waitMsgSwitcher = (TextSwitcher) findViewById(R.id.taxi_wait_msginfo);
		waitMsgSwitcher.setFactory(this);

		Animation in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		Animation out = AnimationUtils.loadAnimation(this, R.anim.push_top_out);

		waitMsgSwitcher.setInAnimation(in);
		waitMsgSwitcher.setOutAnimation(out);
		waitMsgSwitcher.setText(getString(R.string.taxi_driver_reply_waiting));
		// The first tick comes after 5 s, and each run() reposts itself.
		handler.postDelayed(this, TICK_INTERVAL);
	}

	/**
	 * Single-pin overlay for the pickup point; tapping the pin shows the place name in a popup.
	 */
	class PassengerOverlay extends ItemizedOverlay<OverlayItem> {
		private View popView = null;
		private PopupOverlay popupOverlay = null;
		private TextView labelView;

		public PassengerOverlay(Context context, Drawable defaultMarker) {
			super(defaultMarker, TaxiWaitActivity.this.mapView);
			popView = LayoutInflater.from(context).inflate(R.layout.popview, null);
			labelView = (TextView) popView.findViewById(R.id.pop_label);
			// The popup's listener ignores clicks.
			popupOverlay = new PopupOverlay(TaxiWaitActivity.this.mapView, new WaitPopupClickListener(this));
			addItem(new OverlayItem(srcPlanNode.pt, srcPlanNode.name, srcPlanNode.name));
		}

		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			labelView.setText(item.getTitle());
			popupOverlay.showPopup(popView, item.getPoint(), 5);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint point, MapView view) {
			// A tap on empty map hides the popup; returning false leaves the tap unconsumed.
			if (popupOverlay != null) {
				popupOverlay.hidePop();
				view.removeView(popView);
			}
			return false;
		}
	}

	@Override
	public void onCallStateChanged(TaxiCallState state, CallEvent event) {
		// Only the DealOk state carries a final outcome. CancelCallTaxi only shows the cancel
		// progress, and all other states are ignored.
		if (state == TaxiCallState.DealOk) {
			if (event == CallEvent.CallTaxiOk) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				// Calling finish() before startActivity still launches the track screen; RESULT_OK
				// tells the caller that the call was accepted.
				setResult(RESULT_OK);
				finish();
				Intent intent = new Intent(TaxiWaitActivity.this, TaxiTrackActivity.class);
				intent.putExtra("transaction", taxiService.getTransactionId());
				intent.putExtra("driver", taxiService.getDriverId());
				intent.putExtra("src_name", srcPlanNode.name);
				intent.putExtra("src_latE6", srcPlanNode.pt.getLatitudeE6());
				intent.putExtra("src_lngE6", srcPlanNode.pt.getLongitudeE6());
				startActivity(intent);
			} else {
				String msg = null;
				if (event == CallEvent.NoDriverAnswer) {
					msg = getString(R.string.alert_taxi_no_answer);
				} else if (event == CallEvent.AckFail) {
					msg = getString(R.string.alert_taxi_transaction_fail);
				} else if (event == CallEvent.CancelTaxiSucc || event == CallEvent.CancelTaxiFail) {
					msg = getString(R.string.alert_taxi_call_cancel_result);
				}
				// runOnUiThread runs the alert at once when already on the UI thread and posts it
				// otherwise.
				runOnUiThread(new WaitAlertRunnable(this, msg));
			}
		} else if (state == TaxiCallState.CancelCallTaxi) {
			// A new dialog is created each time, replacing any earlier reference.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.taxi_progress_canceling), false, false);
		}
	}

	/**
	 * The negative button confirms the cancel through CancelCallClickListener, and the positive
	 * button just closes the dialog and keeps waiting.
	 */
	public void cancelCallTaxi(View view) {
		new AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(R.string.alert_taxi_call_cancel)
				.setNegativeButton(R.string.taxi_call_cancel, new CancelCallClickListener(this))
				.setPositiveButton(R.string.taxi_call_not_cancel, null).create().show();
	}

	public void moveToSrcPlace(View view) {
		mapController.animateTo(srcPlanNode.pt);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		cancelCallTaxi(null);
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
		taxiService.removeCallStateListener(this);
		// Any exit from this screen clears the session's call state.
		taxiService.resetCallState();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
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
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the wait message's scaled background on each focus change.
		ToastUtils.setScaledBackground(this, waitMsgSwitcher, R.drawable.taxi_paper_carinfo, Placement.X);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setTextColor(getResources().getColor(R.color.brown_text));
		return t;
	}

	@Override
	public void run() {
		// For example, 13 ticks give 65 s. That is at least 60, so "1分钟" is added, and 65 % 60 = 5
		// adds "5秒". Exactly 60 s gives only the minute part.
		elapsedCount++;
		long elapsedTime = elapsedCount * 5;
		String timeTick = "";
		if (elapsedTime >= 60) {
			timeTick += elapsedTime / 60 + "分钟";
		}
		if (elapsedTime % 60 > 0) {
			timeTick += elapsedTime % 60 + "秒";
		}
		waitMsgSwitcher.setText(String.format(getString(R.string.taxi_driver_reply_wait_time), timeTick));
		// Reschedules itself, so ticking continues until onDestroy.
		handler.postDelayed(this, TICK_INTERVAL);
	}

}
