/*
 * Draws BusManager's current line as a BusLineGraphView and lets the user mark a boarding and an
 * alighting station on it. fromIndex and toIndex mirror the first two entries of BusManager's
 * shared selection list. Station taps edit that list and call saveSelection, and
 * onSelectionChanged copies the reported list back into the indexes and the graph. Bus updates go
 * to the graph. Tapping a bus that has a target stores its id and opens actionPopup, whose
 * callback a selects that bus and starts BusTrackActivity. The listeners are registered in the
 * constructor and removed in onDestroy.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusInfoPoller;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.views.BusLineGraphView;
import com.syvezo.common.utils.RegionManager;

import java.util.List;

public class GraphFragment extends Fragment implements BusManager.SelectionListener,
		BusInfoPoller.BusInfoListener, BusLineDetailActivity.RefreshListener,
		BusLineGraphView.OnBusClickListener,
		BusLineGraphView.OnBusStationClickListener, net.londatiga.android.j.a {
	private BusLineGraphView graphView;
	private net.londatiga.android.j actionPopup;

	/**
	 * -1 means no station is chosen; when both are set, fromIndex is the lower index because the
	 * tap rules keep the pair ordered.
	 */
	private int fromIndex = -1;
	private int toIndex = -1;

	private BusManager busManager = BusManager.getInstance();
	/**
	 * Bus id from the last bus tap, read when the popup callback fires.
	 */
	private String selectedBusId;

	public GraphFragment() {
		busManager.addSelectionListener(this);
		busManager.addBusInfoListener(this);
		List<Integer> selectedIndexes = busManager.getSelectedIndexes();
		if (selectedIndexes.size() > 0) {
			fromIndex = selectedIndexes.get(0);
		}
		if (selectedIndexes.size() > 1) {
			toIndex = selectedIndexes.get(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bus_line_detail_graph, container,
				false);
		View info = view.findViewById(R.id.bus_info_header);
		Integer cityCode = RegionManager.getInstance().getCurrentAreaCode();
		// The info header is made visible only for this one area code; elsewhere it keeps the
		// layout's own visibility.
		if (cityCode == 370100) {
			info.setVisibility(View.VISIBLE);
			// Tiling waits for a global layout pass, when the header has been measured.
			info.getViewTreeObserver().addOnGlobalLayoutListener(
					new BusInfoLayoutListener(this, info));
		}
		graphView = (BusLineGraphView) view
				.findViewById(R.id.bus_line_graph);
		graphView.setBusLineAndSelection(busManager.getCurrentLine(),
				fromIndex, toIndex);
		graphView.setOnBusStationClickListener(this);
		graphView.setOnBusClickListener(this);
		actionPopup = new net.londatiga.android.j(getActivity(), 1);
		// The single item carries the bus_to_take label in green, and this fragment is passed to
		// actionPopup as the implementer of its callback.
		net.londatiga.android.a addToFav = new net.londatiga.android.a(getActivity(),
				1, 0, getString(R.string.bus_to_take));
		addToFav.setTitleColor(getResources().getColor(R.color.green_text));
		addToFav.a(2, 18);
		actionPopup.a(addToFav);
		actionPopup.a(this);
		return view;
	}

	/**
	 * Resets both indexes to -1 before copying, so a shorter list clears stale values; for
	 * example, [4] gives from 4 and to -1.
	 */
	@Override
	public void onSelectionChanged(List<Integer> indexes) {
		fromIndex = -1;
		toIndex = -1;
		if (indexes.size() > 0) {
			fromIndex = indexes.get(0);
		}
		if (indexes.size() > 1) {
			toIndex = indexes.get(1);
		}
		graphView.setSelectedStations(fromIndex, toIndex);
	}

	/**
	 * With nothing chosen, the tap becomes the start. With only a start, a lower station replaces
	 * it, a higher one becomes the end, and the same station clears the selection. With both
	 * chosen, tapping the end removes it, tapping the start clears everything, and any other
	 * station starts over with just that one. Example: start 5, then tap 2 gives [2], then tap 8
	 * gives [2, 8].
	 */
	@Override
	public void onBusStationClick(View view, int stationNum, int x, int y) {
		// The shared list is edited in place; fromIndex and toIndex are not touched here.
		List<Integer> selectedIndexes = busManager.getSelectedIndexes();
		if (fromIndex < 0) {
			selectedIndexes.add(stationNum);
		} else if (toIndex < 0) {
			if (stationNum < fromIndex) {
				selectedIndexes.set(0, stationNum);
			} else if (stationNum > fromIndex) {
				selectedIndexes.add(stationNum);
			} else {
				selectedIndexes.clear();
			}
		} else {
			if (stationNum == toIndex) {
				selectedIndexes.remove(1);
			} else if (stationNum == fromIndex) {
				selectedIndexes.clear();
			} else {
				selectedIndexes.clear();
				selectedIndexes.add(stationNum);
			}
		}
		// Runs after every branch, including those that leave the list empty.
		busManager.saveSelection();
	}

	/**
	 * Rereads both the line and the selection, since either may differ after a refresh; the layout
	 * request lets the graph be measured again for the new line.
	 */
	@Override
	public void refresh() {
		fromIndex = -1;
		toIndex = -1;
		List<Integer> selectedIndexes = busManager.getSelectedIndexes();
		if (selectedIndexes.size() > 0) {
			fromIndex = selectedIndexes.get(0);
		}
		if (selectedIndexes.size() > 1) {
			toIndex = selectedIndexes.get(1);
		}
		graphView.setBusLineAndSelection(busManager.getCurrentLine(),
				fromIndex, toIndex);
		graphView.requestLayout();
	}

	@Override
	public void onDestroy() {
		busManager.removeSelectionListener(this);
		busManager.removeBusInfoListener(this);
		super.onDestroy();
	}

	@Override
	public void onBusInfoUpdated(List<BusInfo> buses) {
		if (actionPopup == null) {
			return;
		}
		actionPopup.c();
		graphView.setBuses(buses);
	}

	@Override
	public void onBusClick(View view, BusInfo bus, Rect rect) {
		// Buses without a target get no popup, which matches the hidden take-bus button in the
		// list view.
		if (bus.getTarget() != null) {
			selectedBusId = bus.getBusId();
			actionPopup.a(view, rect, true);
		}
	}

	/**
	 * Ignores source, pos and actionId, so every call selects the bus stored by onBusClick and
	 * opens BusTrackActivity without extras.
	 */
	@Override
	public void a(net.londatiga.android.j source, int pos, int actionId) {
		busManager.selectBus(selectedBusId);
		Intent intent = new Intent(getActivity(), BusTrackActivity.class);
		startActivity(intent);
	}
}
