/*
 * Fragment for station lookup. It lists the station history kept by BusManager, with a footer row
 * that clears it. The search field opens BusStationSearchActivity, the map button opens
 * BusNearbyStationActivity at the last known location, and tapping a history entry records it
 * again and opens BusStationDetailActivity. When a started activity returns, onActivityResult
 * reloads the history from BusManager according to the request code and result.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusStationAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BusStationFragment extends Fragment implements OnClickListener,
		OnItemClickListener {

	private EditText searchEdit;
	private ListView historyList;
	private BusStationAdapter historyAdapter;
	private List<BusStation> history = new ArrayList<BusStation>();
	private View clearFooter;

	private RegionManager cityManager;
	private LocationService locationManager;
	private BusManager dataManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.bus_station_fragment, container,
				false);

		cityManager = RegionManager.getInstance();
		locationManager = LocationService.getInstance();
		dataManager = BusManager.getInstance();

		// The history field outlives the view, so it is emptied before each reload when
		// onCreateView runs again.
		history.clear();
		history.addAll(dataManager.getHistory());

		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.prompt_bus_station);
		// Making the field unfocusable means a tap delivers onClick, which opens the search screen
		// instead of a keyboard.
		searchEdit.setFocusable(false);
		searchEdit.setOnClickListener(this);
		rootView.findViewById(R.id.search_map_btn).setOnClickListener(this);

		clearFooter = inflater.inflate(R.layout.search_record_clear, null);
		historyList = (ListView) rootView.findViewById(R.id.bus_station_history_list);
		// The footer is added before setAdapter and then removed if the history is empty.
		historyList.addFooterView(clearFooter);
		historyAdapter = new BusStationAdapter(getActivity(), history);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);
		if (history.size() <= 0) {
			hideClearFooter();
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.search_edit) {
			Intent searchIntent = new Intent(getActivity(), BusStationSearchActivity.class);
			startActivityForResult(searchIntent, 0);
		} else if (viewId == R.id.search_map_btn) {
			openNearbyStations();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer is the row right after the last station. With 3 entries, positions 0–2 are
		// stations and position 3 clears the history.
		if (position >= history.size()) {
			clearHistory();
		} else {
			BusStation station = history.get(position);
			dataManager.addHistory(station);
			Intent intent = new Intent(getActivity(), BusStationDetailActivity.class);
			intent.putExtra("bus_station", station);
			// Request code 1 marks a return from the detail screen. Both search and nearby
			// stations use 0.
			startActivityForResult(intent, 1);
		}
	}

	private void openNearbyStations() {
		// Stops when a city selection exists and isSameAsSelected() reports false.
		if (cityManager.isSelectionMade() && !cityManager.isSameAsSelected()) {
			ToastUtils.show(R.string.toast_city_not_match);
			return;
		}

		BDLocation location = locationManager.getLastLocation();
		if (location == null) {
			ToastUtils.show(R.string.toast_location_failed);
			return;
		}

		Intent intent = new Intent(getActivity(), BusNearbyStationActivity.class);
		intent.putExtra("lat", location.getLatitude());
		intent.putExtra("lng", location.getLongitude());
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return from the detail screen (code 1) always reloads the history, while returns from
		// search or nearby stations (code 0) reload only on RESULT_OK.
		if (resultCode == Activity.RESULT_OK || requestCode > 0) {
			refreshHistory();
		}
	}

	private void clearHistory() {
		dataManager.clearHistory();
		history.clear();
		historyAdapter.notifyDataSetChanged();
		hideClearFooter();
	}

	private void refreshHistory() {
		history.clear();
		history.addAll(dataManager.getHistory());
		historyAdapter.notifyDataSetChanged();
		// The footer is re-added whenever the history is reloaded.
		showClearFooter();
	}

	private void showClearFooter() {
		// This footer is the only one added, so a count of 0 means it is absent, and the check
		// stops it being added twice.
		if (historyList.getFooterViewsCount() <= 0) {
			historyList.addFooterView(clearFooter);
		}
	}

	private void hideClearFooter() {
		if (historyList.getFooterViewsCount() > 0) {
			historyList.removeFooterView(clearFooter);
		}
	}

}
