/*
 * Collects a start station, an end station and a departure date, then opens the ticket list for
 * them. Each station is picked in CoachStationInputActivity through startActivityForResult, and
 * the result fills the matching button and field. The search button checks that both stations are
 * set, then passes both stations and the Calendar as extras.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CoachQueryActivity extends Activity implements View.OnClickListener {
	/**
	 * These request codes tell onActivityResult which of the two station fields the returned
	 * station belongs to.
	 */
	public static final int REQUEST_START = 0;
	public static final int REQUEST_END = 1;
	private View departDateView;
	private Button orgButton;
	private Button destButton;
	DatePickerPopup datePickPopup;
	private CoachStation startStation;
	private CoachStation endStation;
	/**
	 * Holds the departure date. It starts at the current time and is passed whole as the
	 * "start_time" extra.
	 */
	Calendar calendar;
	/**
	 * Gives year-month-day followed by the abbreviated weekday name in the default locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_query);
		orgButton = (Button) findViewById(R.id.coach_org_place);
		orgButton.setOnClickListener(this);
		destButton = (Button) findViewById(R.id.coach_dest_place);
		destButton.setOnClickListener(this);
		departDateView = findViewById(R.id.coach_depart_date);
		departDateView.setOnClickListener(this);
		calendar = Calendar.getInstance();
		TextView dayView = (TextView) findViewById(R.id.day);
		dayView.setText(R.string.today);
		TextView dateView = (TextView) findViewById(R.id.date);
		dateView.setText(dateFormat.format(calendar.getTime()));
		Button switchBtn = (Button) findViewById(R.id.coach_switch_btn);
		switchBtn.setOnClickListener(this);
		Button queryBtn = (Button) findViewById(R.id.coach_search_btn);
		queryBtn.setOnClickListener(this);
		datePickPopup = new DatePickerPopup(this);
		// The confirm listener receives both the day and date text views so it can update them.
		datePickPopup.setOnConfirmListener(new QueryDateListener(this, dayView,
				dateView));
	}

	@Override
	public void onClick(View v) {
		// The first three views are matched against stored fields, and the last two by view id.
		if (v.equals(this.orgButton)) {
			Intent orgIntent = new Intent(this, CoachStationInputActivity.class);
			// The "start" or "end" tag only decides which hint the input screen shows. The result
			// is routed by request code.
			orgIntent.putExtra("tag", "start");
			startActivityForResult(orgIntent, REQUEST_START);
		} else if (v.equals(this.destButton)) {
			Intent destIntent = new Intent(this, CoachStationInputActivity.class);
			destIntent.putExtra("tag", "end");
			startActivityForResult(destIntent, REQUEST_END);
		} else if (v.equals(this.departDateView)) {
			showDatePickDialog(v);
		} else if (v.getId() == R.id.coach_search_btn) {
			// The start station is checked first, so when both are missing only the start-empty
			// toast appears.
			if (startStation == null) {
				ToastUtils.showToast(R.string.toast_coach_start_empty);
			} else if (endStation == null) {
				ToastUtils.showToast(R.string.toast_coach_end_empty);
			} else {
				Intent ticketIntent = new Intent(this,
						CoachTicketActivity.class);
				ticketIntent.putExtra("org", startStation);
				ticketIntent.putExtra("dest", endStation);
				ticketIntent.putExtra("start_time", calendar);
				startActivity(ticketIntent);
			}
		} else if (v.getId() == R.id.coach_switch_btn) {
			// Swaps the two stations. A side that was unset becomes null, and its button text is
			// cleared so it shows as empty.
			CoachStation temp = startStation;
			startStation = endStation;
			endStation = temp;
			if (startStation != null) {
				this.orgButton.setText(startStation.getStationName());
			} else {
				this.orgButton.setText(null);
			}
			if (endStation != null) {
				this.destButton.setText(endStation.getStationName());
			} else {
				this.destButton.setText(null);
			}
		}
	}

	public void showDatePickDialog(View anchor) {
		// This guard keeps a second tap from showing the popup again while it is already open.
		if (!datePickPopup.isShowing()) {
			datePickPopup.showAtLocation(anchor, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled picks are ignored and the current station stays. A successful pick must carry
		// a "station" extra.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_START:
				startStation = (CoachStation) intent
						.getSerializableExtra("station");
				this.orgButton.setText(startStation.getStationName());
				break;
			case REQUEST_END:
				endStation = (CoachStation) intent
						.getSerializableExtra("station");
				this.destButton.setText(endStation.getStationName());
				break;
			default:
				break;
			}
		}
	}
}
