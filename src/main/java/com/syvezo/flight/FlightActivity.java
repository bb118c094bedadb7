/*
 * Lets the user pick an origin city, a destination city and a departure date, then starts the
 * ticket search. Picking a city starts FlightCityInputActivity for a result, and onActivityResult
 * stores the chosen CityInfo. The date comes from a DatePickerPopup whose DatePickCallback writes
 * departCalendar and the date labels. The search button passes both cities and the calendar to
 * FlightTicketActivity.
 */
package com.syvezo.flight;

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

public class FlightActivity extends Activity implements View.OnClickListener {

	/**
	 * Request codes that tell onActivityResult which button the returned city belongs to.
	 */
	public static final int REQUEST_ORG = 0;
	public static final int REQUEST_DEST = 1;

	private Button orgButton;
	private Button destButton;
	private View departDateView;
	DatePickerPopup datePopup;

	private CityInfo orgCity;
	private CityInfo destCity;
	Calendar departCalendar;
	/**
	 * The EEE part appends the weekday name in the default locale after the numeric date.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight);

		orgButton = (Button) findViewById(R.id.flight_org_place);
		orgButton.setOnClickListener(this);
		destButton = (Button) findViewById(R.id.flight_dest_place);
		destButton.setOnClickListener(this);
		departDateView = findViewById(R.id.flight_depart_date);
		departDateView.setOnClickListener(this);

		// Defaults to the current moment, which is why the day label starts as today.
		departCalendar = Calendar.getInstance();
		TextView dayView = (TextView) findViewById(R.id.day);
		dayView.setText(R.string.today);
		TextView dateView = (TextView) findViewById(R.id.date);
		dateView.setText(dateFormat.format(departCalendar.getTime()));

		Button invertButton = (Button) findViewById(R.id.flight_switch_btn);
		invertButton.setOnClickListener(this);
		Button searchButton = (Button) findViewById(R.id.flight_search_btn);
		searchButton.setOnClickListener(this);

		datePopup = new DatePickerPopup(this);
		datePopup.setOnConfirmListener(new DatePickCallback(this, dayView, dateView));
	}

	@Override
	public void onClick(View v) {
		if (v.equals(orgButton)) {
			Intent intent = new Intent(this, FlightCityInputActivity.class);
			// The "tag" extra only picks the input hint there, "start" for origin and "end" for
			// destination.
			intent.putExtra("tag", "start");
			startActivityForResult(intent, REQUEST_ORG);
		} else if (v.equals(destButton)) {
			Intent intent = new Intent(this, FlightCityInputActivity.class);
			intent.putExtra("tag", "end");
			startActivityForResult(intent, REQUEST_DEST);
		} else if (v.equals(departDateView)) {
			showDatePickDialog(v);
		} else if (v.getId() == R.id.flight_search_btn) {
			// Origin is checked before destination, so with both empty only the origin toast
			// shows.
			if (orgCity == null) {
				ToastUtils.showToast(R.string.toast_flight_start_empty);
			} else if (destCity == null) {
				ToastUtils.showToast(R.string.toast_flight_end_empty);
			} else {
				Intent intent = new Intent(this, FlightTicketActivity.class);
				intent.putExtra("org", orgCity);
				intent.putExtra("dest", destCity);
				intent.putExtra("depart_time", departCalendar);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.flight_switch_btn) {
			// Swaps the two cities, including null ones; a null city clears its button's text.
			CityInfo cityTemp = orgCity;
			orgCity = destCity;
			destCity = cityTemp;
			if (orgCity != null) {
				orgButton.setText(orgCity.getCityName());
			} else {
				orgButton.setText(null);
			}
			if (destCity != null) {
				destButton.setText(destCity.getCityName());
			} else {
				destButton.setText(null);
			}
		}
	}

	public void showDatePickDialog(View v) {
		// Guarded so a second tap on the date row does not show the popup again while it is open.
		if (!datePopup.isShowing()) {
			datePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the city screen returns a result other than RESULT_OK, so the earlier
		// selection stays unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ORG:
				orgCity = (CityInfo) data.getSerializableExtra("city");
				orgButton.setText(orgCity.getCityName());
				break;
			case REQUEST_DEST:
				destCity = (CityInfo) data.getSerializableExtra("city");
				destButton.setText(destCity.getCityName());
				break;

			default:
				break;
			}
		}
	}

}
