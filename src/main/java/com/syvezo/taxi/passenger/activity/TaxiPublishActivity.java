/*
 * Collects a taxi order (pickup from the intent, an optional destination, an immediate or reserved
 * time, and a tip) and submits it through the shared PassengerSession. The activity registers as a
 * call-state listener in onCreate and removes itself in onDestroy; startCallTaxi sends the
 * request, and onCallStateChanged shows a progress dialog on RequestToDriver and opens
 * TaxiWaitActivity on WaitDriverAnswer. A chosen destination returns through onActivityResult
 * under the keys TaxiPoiInputActivity sets.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.call.CallEvent;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.passenger.call.TaxiCallState;
import com.syvezo.taxi.passenger.widget.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

public class TaxiPublishActivity extends Activity implements PassengerSession.CallStateListener {

	TextView timeView;
	EditText tipEdit;
	Button minusTipButton;
	DateTimePicker timePicker;
	ProgressDialog progressDialog;

	private EditText toEdit;
	private EditText fromEdit;
	private ImageView destIcon;
	private ImageButton resetButton;

	private MKPlanNode srcNode;
	private MKPlanNode destNode;
	private String pendingName;

	Date callTime;
	int tipAmount;
	/**
	 * 0 means call now and 1 means a reservation at callTime; startCallTaxi branches on exactly
	 * these two values.
	 */
	byte scheduleMode = 0;
	private PassengerSession callManager;
	private View panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_publish);

		callManager = PassengerSession.getInstance();
		callManager.addCallStateListener(this);

		panel = findViewById(R.id.taxi_publish_pannel);

		Intent dateIntent = getIntent();

		srcNode = new MKPlanNode();
		srcNode.name = dateIntent.getStringExtra("src_name");
		// Missing coordinates default to 0; GeoPoint takes latitude first.
		srcNode.pt = new GeoPoint(dateIntent.getIntExtra("src_latE6", 0), dateIntent.getIntExtra("src_lngE6", 0));
		fromEdit = (EditText) findViewById(R.id.publish_from);
		fromEdit.setText(srcNode.name);

		destIcon = (ImageView) findViewById(R.id.dest_edit_icon);
		resetButton = (ImageButton) findViewById(R.id.dest_reset_btn);
		toEdit = (EditText) findViewById(R.id.publish_to);
		toEdit.setOnClickListener(new PublishInputClickListener(this));
		toEdit.addTextChangedListener(new PublishTextWatcher(this));

		timeView = (TextView) findViewById(R.id.time);
		timeView.setText(getText(R.string.now));

		timePicker = new DateTimePicker(this);
		timePicker.setConfirmListener(new TimeSelectedListener(this));
		timePicker.setNowListener(new NowSelectedListener(this));

		tipEdit = (EditText) findViewById(R.id.tip_count);
		tipEdit.addTextChangedListener(new PriceTextWatcher(this));

		minusTipButton = (Button) findViewById(R.id.minus_tip);
	}

	public void resetTaxiDest(View view) {
		// With destNode null, startCallTaxi sends a null destination name and null coordinates.
		destNode = null;
		toEdit.setText(null);
	}

	/**
	 * Shows the reset button while the destination field has text and the plain icon while it is
	 * empty.
	 */
	final void refreshDestIcon() {
		if (TextUtils.isEmpty(toEdit.getText().toString())) {
			resetButton.setVisibility(View.GONE);
			destIcon.setVisibility(View.VISIBLE);
		} else {
			resetButton.setVisibility(View.VISIBLE);
			destIcon.setVisibility(View.GONE);
		}
	}

	public void showTimePickDialog(View v) {
		// Opening is skipped while the picker is already showing, so a second tap keeps the
		// current selection.
		if (!timePicker.isShowing()) {
			Calendar cal = Calendar.getInstance();
			// Presets the picker one hour ahead, the earliest time startCallTaxi accepts for a
			// reservation.
			cal.add(Calendar.MINUTE, 60);
			timePicker.setSelectedTime(cal);
			timePicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void startCallTaxi(View view) {
		// A reservation must lie at least an hour ahead
		if (scheduleMode == 1) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 60);
			// Rejects when now plus 60 minutes is later than callTime, e.g. at 10:00 a reservation
			// for 10:30 is refused and one for 11:00 passes.
			if (cal.getTimeInMillis() > callTime.getTime()) {
				ToastUtils.show(R.string.toast_taxi_reserve_time_passed);
				return;
			}
		}

		boolean scheduled = scheduleMode == 1;
		String srcName = srcNode.name;
		// Despite the E6 names these hold degrees: a stored 116397000 becomes 116.397.
		Double srcLngE6 = srcNode.pt.getLongitudeE6() / 1e6;
		Double srcLatE6 = srcNode.pt.getLatitudeE6() / 1e6;
		String destName = null;
		Double destLngE6 = null;
		Double destLatE6 = null;
		if (destNode != null) {
			destName = destNode.name;
			destLngE6 = destNode.pt.getLongitudeE6() / 1e6;
			destLatE6 = destNode.pt.getLatitudeE6() / 1e6;
		}
		if (scheduleMode == 0) {
			// An immediate call is stamped with the current time at submission, overwriting any
			// time picked earlier.
			callTime = new Date();
		}

		callManager.callTaxi(scheduled, srcLngE6, srcLatE6, srcName, destLngE6, destLatE6, destName, callTime, tipAmount);
	}

	@Override
	public void onCallStateChanged(TaxiCallState state, CallEvent event) {
		switch (state) {
		case Idle:
			switch (event) {
			case CallRequestFail:
				runOnUiThread(new CallFailRunnable(this));
				break;
			}
			break;
		case RequestToDriver:
			// Order matters: the dialog created here is the one dismissed at WaitDriverAnswer, so
			// that state must be preceded by RequestToDriver.
			progressDialog = ProgressDialog.show(TaxiPublishActivity.this, null, getString(R.string.taxi_progress_publishing), false, false);
			break;
		case WaitDriverAnswer:
			progressDialog.dismiss();
			Intent intent = new Intent(this, TaxiWaitActivity.class);
			intent.putExtra("src_name", srcNode.name);
			// Coordinates go on in E6 integer form, unlike the degree values sent to callTaxi.
			intent.putExtra("src_latE6", srcNode.pt.getLatitudeE6());
			intent.putExtra("src_lngE6", srcNode.pt.getLongitudeE6());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void plusTip(View view) {
		// The tip moves in steps of 5; raising it from 0 re-enables the minus button.
		tipAmount += 5;
		tipEdit.setText(String.valueOf(tipAmount));
		if (tipAmount > 0) {
			minusTipButton.setEnabled(true);
		}
	}

	public void minusTip(View view) {
		tipAmount -= 5;
		// Clamped at 0: going from 5 to 0 disables the minus button, and a later press keeps 0.
		if (tipAmount < 0) {
			tipAmount = 0;
		}
		tipEdit.setText(String.valueOf(tipAmount));

		if (tipAmount <= 0) {
			minusTipButton.setEnabled(false);
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared session so state changes stop reaching this destroyed
		// activity.
		callManager.removeCallStateListener(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any RESULT_OK return replaces the destination; missing
		// coordinates become 0.
		if (resultCode == RESULT_OK) {
			destNode = new MKPlanNode();
			destNode.name = data.getStringExtra("name");
			destNode.pt = new GeoPoint(data.getIntExtra("latE6", 0), data.getIntExtra("lngE6", 0));
			toEdit.setText(destNode.name);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ToastUtils.setBackground(this, panel, R.drawable.taxi_paper_order, ToastUtils.Placement.X);
	}

}
