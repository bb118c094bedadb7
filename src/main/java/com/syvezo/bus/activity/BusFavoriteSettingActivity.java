/*
 * Lets the user name a favorite for the current bus line and choose boarding and alighting
 * stations, then asks BusManager to create it. onCreate reads the current line and any stored
 * on/off indexes from the BusManager singleton, falling back to the first and last station, and
 * shows the station names. One WheelPickerPopup serves both station fields:
 * showGetOnOffSettingDialog tags it with TYPE_GET_ON or TYPE_GET_OFF through setValue, and
 * onConfirm reads that tag back to decide which index to update. attemptCreateBusFavorite checks
 * the name and the station order, shows a progress dialog and hands the request to BusManager with
 * a CreateFavoriteCallback.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.WheelPickerPopup;

import java.util.List;
import java.util.regex.Pattern;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class BusFavoriteSettingActivity extends Activity
		implements WheelPickerPopup.OnConfirmListener {
	/**
	 * Tags stored as the picker's value so that onConfirm knows which station field the wheel is
	 * editing.
	 */
	private static final int TYPE_GET_ON = 1;
	private static final int TYPE_GET_OFF = 2;

	private TextView favoriteNameView;
	private TextView getOnStationView;
	private TextView getOffStationView;

	private WheelPickerPopup stationPicker;

	private BusManager busManager;
	private BusLine busLine;
	private List<BusStation> stations;
	/**
	 * Both are indexes into stations; a favorite can only be created when getOnIndex is strictly
	 * less than getOffIndex.
	 */
	private int getOnIndex;
	private int getOffIndex;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_favorite_setting);
		busManager = BusManager.getInstance();
		busLine = busManager.getCurrentLine();
		stations = busLine.getStations();

		// A stored list with fewer than two entries is partly filled from the line ends: on a
		// 10-station line, a list holding only 3 gives the range 3 to 9, and an empty list gives 0
		// to 9.
		List<Integer> getOnOffIndex = busManager.getOnOffIndexes();
		if (getOnOffIndex.size() > 0) {
			getOnIndex = getOnOffIndex.get(0);
		} else {
			getOnIndex = 0;
		}
		if (getOnOffIndex.size() > 1) {
			getOffIndex = getOnOffIndex.get(1);
		} else {
			getOffIndex = stations.size() - 1;
		}

		favoriteNameView = (TextView) findViewById(R.id.bus_favorite_name);
		favoriteNameView.setText(busLine.getLineName());
		((TextView) findViewById(R.id.bus_line_name)).setText(busLine
				.getLineName());
		((TextView) findViewById(R.id.bus_line_info)).setText(busLine
				.getStartStationName()
				+ "-"
				+ busLine.getEndStationName());

		getOnStationView = (TextView) findViewById(R.id.get_on_station);
		// Both lookups assume the stored indexes fall inside this line's station list; an index
		// past its end would throw here.
		getOnStationView.setText(stations.get(getOnIndex).getStationName());
		getOffStationView = (TextView) findViewById(R.id.get_off_station);
		getOffStationView.setText(stations.get(getOffIndex).getStationName());

		stationPicker = new WheelPickerPopup(this);
		// The wheel items come from the same station list, so a wheel position is directly an
		// index into stations.
		ArrayWheelAdapter<BusStation> adapter = new ArrayWheelAdapter<BusStation>(this, busLine
				.getStations().toArray(new BusStation[0]));
		stationPicker.setViewAdapter(adapter);
		stationPicker.setOnConfirmListener(this);
	}

	public void attemptCreateBusFavorite(View view) {
		// Clearing any earlier error first keeps a message from a previous attempt from staying
		// after the name is fixed.
		favoriteNameView.setError(null);
		String name = favoriteNameView.getText().toString();
		boolean cancel = false;
		View focusView = null;

		if (TextUtils.isEmpty(name)) {
			favoriteNameView.setError(getString(R.string.error_field_required));
			focusView = favoriteNameView;
			cancel = true;
		} else if (!isValidName(name)) {
			favoriteNameView
					.setError(getString(R.string.error_bus_favorite_name));
			focusView = favoriteNameView;
			cancel = true;
		}

		// Name errors take priority, and the station order is checked only once the name passes;
		// an equal pair such as 4 and 4 is also rejected.
		if (cancel) {
			focusView.requestFocus();
		} else if (getOnIndex >= getOffIndex) {
			ToastUtils.show(R.string.toast_bus_on_off_error);
		} else {
			// The last two arguments make the dialog non-indeterminate and non-cancelable, so the
			// user cannot dismiss it while the request runs.
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.bus_progress_favorite_creating), false,
					false);
			busManager.createFavorite(name, busLine, getOnIndex,
					getOffIndex, new CreateFavoriteCallback(this));
		}
	}

	private boolean isValidName(String name) {
		return name == null ? false : Pattern.compile("[\\w()\\-]{1,18}$", Pattern.UNICODE_CHARACTER_CLASS)
				.matcher(name).matches();
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onConfirm(WheelPickerPopup picker, int value) {
		// The switch is on the tag set by showGetOnOffSettingDialog, while value is the chosen
		// wheel position; any other tag changes nothing.
		switch (((Integer) stationPicker.getValue())) {
		case TYPE_GET_ON:
			getOnIndex = value;
			getOnStationView.setText(stations.get(getOnIndex)
					.getStationName());
			break;
		case TYPE_GET_OFF:
			getOffIndex = value;
			getOffStationView.setText(stations.get(getOffIndex)
					.getStationName());
			break;
		}
	}

	public void showGetOnOffSettingDialog(View view) {
		int viewId = view.getId();
		// The tag and the wheel position are set before the popup is shown, so it opens on the
		// current station for that field; if it is already showing, only they change.
		if (viewId == R.id.get_on_station) {
			stationPicker.setValue(TYPE_GET_ON);
			stationPicker.setCurrentItem(getOnIndex);
		} else if (viewId == R.id.get_off_station) {
			stationPicker.setValue(TYPE_GET_OFF);
			stationPicker.setCurrentItem(getOffIndex);
		}
		if (!stationPicker.isShowing())
			stationPicker.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
