/*
 * Shows the buses running on BusManager's current line as a list. The fragment registers for bus
 * updates when it is constructed and unregisters in onDestroy. Each update replaces the buses list
 * with a sorted copy of the reported buses and redraws through BusListAdapter, which reads buses,
 * stations and distanceFormat directly from this fragment. refresh reloads the stations after the
 * current line changes and empties the buses until the next update arrives.
 */
package com.syvezo.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusInfoPoller;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusStation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusFragment extends Fragment implements
		BusInfoPoller.BusInfoListener, BusLineDetailActivity.RefreshListener {
	List<BusStation> stations;
	BusManager busManager = BusManager.getInstance();
	List<BusInfo> buses = new ArrayList<BusInfo>();
	/**
	 * Used for kilometre distances with one decimal place; for example, 2340 metres becomes 2.34
	 * and is shown as "2.3".
	 */
	DecimalFormat distanceFormat = new DecimalFormat("#.0");

	private BaseAdapter adapter = new BusListAdapter(this);

	public BusFragment() {
		// Registration happens before any view exists, so updates only change the list and notify
		// the adapter, which is already created.
		busManager.addBusInfoListener(this);
		stations = busManager.getCurrentLine().getStations();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView lineListView = (ListView) inflater.inflate(
				R.layout.list_view, container, false);
		lineListView.setAdapter(adapter);
		return lineListView;
	}

	/**
	 * Copies rather than keeps the reported list, so the adapter's data changes only here and in
	 * refresh.
	 */
	@Override
	public void onBusInfoUpdated(List<BusInfo> buses) {
		this.buses.clear();
		this.buses.addAll(buses);
		// Uses BusInfo's natural ordering, so that ordering decides the row order.
		Collections.sort(this.buses);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Buses are cleared because their station numbers index the old line's stations and could fall
	 * outside the new list.
	 */
	@Override
	public void refresh() {
		stations = busManager.getCurrentLine().getStations();
		buses.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Unregistering matches the constructor; otherwise BusManager would keep calling this
	 * destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		busManager.removeBusInfoListener(this);
		super.onDestroy();
	}
}
