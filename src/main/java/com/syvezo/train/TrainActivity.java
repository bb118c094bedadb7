/*
 * Collects a train search: origin and destination stations, departure date and train classes. The
 * station buttons open TrainStationInputActivity for a result, which onActivityResult stores and
 * shows. The date view opens a popup whose DatePickCallback writes departDate and the labels.
 * Search needs both stations, joins the tags of checked class boxes and starts TrainTicketActivity
 * with all four values; the switch button swaps the stations.
 */
package com.syvezo.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Request codes that tell onActivityResult which button the picked station belongs to.
	 */
	public static final int REQUEST_START = 0;
	public static final int REQUEST_END = 1;
	private Button orgPlaceButton;
	private Button destPlaceButton;
	private View departDateView;
	DatePickerPopup datePicker;
	/**
	 * Null until a station is picked; search refuses to run while either is null.
	 */
	private TrainStation startStation;
	private TrainStation endStation;
	/**
	 * Starts as now; DatePickCallback replaces it, and search passes it to the ticket screen.
	 */
	Calendar departDate;
	private List<CheckBox> trainClassCheckBoxes = new ArrayList<CheckBox>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEE");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);

		orgPlaceButton = (Button) this.findViewById(R.id.train_org_place);
		orgPlaceButton.setOnClickListener(this);

		destPlaceButton = (Button) this.findViewById(R.id.train_dest_place);
		destPlaceButton.setOnClickListener(this);

		departDateView = this.findViewById(R.id.train_depart_date);
		departDateView.setOnClickListener(this);
		this.departDate = Calendar.getInstance();
		TextView dayView = (TextView) findViewById(R.id.day);
		// The date starts at the current moment, so the day label starts as today to match.
		dayView.setText(R.string.today);
		TextView dateView = (TextView) findViewById(R.id.date);
		dateView.setText(this.dateFormat.format(departDate.getTime()));

		Button switchButton = (Button) findViewById(R.id.train_switch_btn);
		switchButton.setOnClickListener(this);

		Button searchButton = (Button) findViewById(R.id.train_search_btn);
		searchButton.setOnClickListener(this);

		datePicker = new DatePickerPopup(this);
		datePicker.setOnConfirmListener(new DatePickCallback(this, dayView,
				dateView));

		// The checkboxes are kept in this order, which is the order their tags are joined in.
		int[] trainIds = new int[] { R.id.cb_gc, R.id.cb_d, R.id.cb_z,
				R.id.cb_t, R.id.cb_k, R.id.cb_qt };
		for (int i = 0; i < trainIds.length; i++) {
			CheckBox cb = (CheckBox) this.findViewById(trainIds[i]);
			this.trainClassCheckBoxes.add(cb);
		}
	}

	/**
	 * No action here; the class boxes are read only when search runs.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onClick(View v) {
		if (v.equals(orgPlaceButton)) {
			Intent startSearchIntent = new Intent(this,
					TrainStationInputActivity.class);
			// The tag only picks the input screen's hint.
			startSearchIntent.putExtra("tag", "start");
			this.startActivityForResult(startSearchIntent, REQUEST_START);
		} else if (v.equals(destPlaceButton)) {
			Intent destSearchIntent = new Intent(this,
					TrainStationInputActivity.class);
			destSearchIntent.putExtra("tag", "end");
			startActivityForResult(destSearchIntent, REQUEST_END);
		} else if (v.equals(departDateView)) {
			this.showDatePickDialog(v);
		} else if (v.getId() == R.id.train_search_btn) {
			if (this.startStation == null) {
				ToastUtils.show(R.string.toast_train_start_empty);
			} else if (this.endStation == null) {
				ToastUtils.show(R.string.toast_train_end_empty);
			} else {
				// Tags of checked boxes are concatenated without separators; with none checked the
				// string stays empty.
				String trainClass = "";
				for (CheckBox cb : this.trainClassCheckBoxes) {
					if (cb.isChecked()) {
						trainClass += cb.getTag();
					}
				}

				Intent intent = new Intent(this, TrainTicketActivity.class);
				intent.putExtra("org", startStation);
				intent.putExtra("dest", endStation);
				// The Calendar travels as a Serializable extra.
				intent.putExtra("depart_time", this.departDate);
				intent.putExtra("train_class", trainClass);
				this.startActivity(intent);
			}
		} else if (v.getId() == R.id.train_switch_btn) {
			// The swap works with either station null, and a null station clears its button text.
			TrainStation temp = this.startStation;
			this.startStation = this.endStation;
			this.endStation = temp;
			if (this.startStation != null) {
				this.orgPlaceButton.setText(this.startStation.getStationName());
			} else {
				this.orgPlaceButton.setText(null);
			}

			if (this.endStation != null) {
				this.destPlaceButton.setText(this.endStation.getStationName());
			} else {
				this.destPlaceButton.setText(null);
			}
		}
	}

	public void showDatePickDialog(View v) {
		// Skips showing when the popup is already up.
		if (!this.datePicker.isShowing()) {
			this.datePicker.showAtLocation(v, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void back(View view) {
		this.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the current stations untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_START:
				// The station comes from TrainStationInputActivity's "station" extra.
				startStation = (TrainStation) data
						.getSerializableExtra("station");
				this.orgPlaceButton.setText(startStation.getStationName());
				break;
			case REQUEST_END:
				endStation = (TrainStation) data.getSerializableExtra("station");
				this.destPlaceButton.setText(endStation.getStationName());
				break;
			default:
				break;
			}
		}
	}

}
