/*
 * Lists every station of BusManager's current line below text showing the line's range, operating
 * time and ticket price. A footer button opens BusComplaintEditActivity. The fragment shares
 * BusManager's selection list with GraphFragment: item taps edit it with the same start-and-end
 * rules and call saveSelection, and onSelectionChanged copies it back into fromIndex and toIndex.
 * Bus updates are tallied per position into stationBusCounts. BusStationListAdapter reads busLine,
 * both indexes, stationBusCounts and regionManager straight from this fragment, so each change here
 * ends with notifyDataSetChanged.
 */
package com.syvezo.bus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusInfoPoller;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.RegionManager;

import java.util.List;

public class StationListFragment extends Fragment implements
		AdapterView.OnItemClickListener, BusManager.SelectionListener,
		BusInfoPoller.BusInfoListener, BusLineDetailActivity.RefreshListener {
	BusLine busLine;
	int fromIndex = -1;
	int toIndex = -1;
	/**
	 * Maps a bus position number to the number of buses reported there; missing keys read as 0.
	 */
	SparseIntArray stationBusCounts = new SparseIntArray();

	private BusManager busManager = BusManager.getInstance();
	RegionManager regionManager = RegionManager.getInstance();
	private static final String BICYCLE_ACTIVITY = "com.syvezo.bicycle.activity.BicycleActivity";

	private BaseAdapter adapter = new BusStationListAdapter(this);

	public StationListFragment() {
		// The line and selection are read once here; later changes arrive through
		// onSelectionChanged and refresh.
		busManager.addSelectionListener(this);
		busManager.addBusInfoListener(this);
		busLine = busManager.getCurrentLine();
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
		View view = inflater.inflate(R.layout.bus_line_detail_station,
				container, false);
		TextView rangeView = (TextView) view
				.findViewById(R.id.bus_operation_range);
		rangeView.setText(String.format(
				getString(R.string.bus_operation_range),
				busLine.getStartStationName(), busLine.getEndStationName()));
		TextView timeView = (TextView) view.findViewById(R.id.bus_operation_time);
		timeView.setText(String.format(getString(R.string.bus_operation_time),
				busLine.getOperationTime() == null ? "" : busLine.getOperationTime()));
		TextView priceView = (TextView) view.findViewById(R.id.bus_ticket_price);
		priceView.setText(String.format(getString(R.string.bus_ticket_price),
				busLine.getTicketPrice() == null ? "" : busLine.getTicketPrice()));
		View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.bus_line_error, null);
		((Button) errorView.findViewById(R.id.bus_line_error_btn)).setOnClickListener(new ComplaintClickListener(this));
		ListView stationListView = (ListView) view
				.findViewById(R.id.bus_line_detail_station_list);
		// The footer is added before setAdapter and marked not selectable, so it stays outside the
		// station rows.
		stationListView.addFooterView(errorView, null, false);
		stationListView.setAdapter(adapter);
		stationListView.setOnItemClickListener(this);
		return view;
	}

	/**
	 * The click position equals the station index because the only extra row is the footer after
	 * the stations. Example with start 3 and end 9: tapping 9 leaves [3], tapping 3 empties the
	 * list, and tapping 6 gives [6].
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int stationNum,
			long id) {
		// The shared list is edited in place; the local indexes follow only when
		// onSelectionChanged runs.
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
		busManager.saveSelection();
	}

	/**
	 * Resetting to -1 first means an emptied list clears both marks in the adapter.
	 */
	@Override
	public void onSelectionChanged(List<Integer> selectedIndexes) {
		fromIndex = -1;
		toIndex = -1;
		if (selectedIndexes.size() > 0) {
			fromIndex = selectedIndexes.get(0);
		}
		if (selectedIndexes.size() > 1) {
			toIndex = selectedIndexes.get(1);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the tally from scratch on every update. Example: buses at positions 2, 2 and 5 give
	 * {2: 2, 5: 1}, which the adapter shows on rows 3 and 6.
	 */
	@Override
	public void onBusInfoUpdated(List<BusInfo> buses) {
		stationBusCounts.clear();
		for (BusInfo bus : buses) {
			int count = stationBusCounts.get((int) bus.getPositionNum());
			stationBusCounts.put((int) bus.getPositionNum(), ++count);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Unlike the constructor, this resets both indexes before rereading them, so a shorter
	 * selection clears stale values. stationBusCounts is kept until the next bus update.
	 */
	@Override
	public void refresh() {
		busLine = busManager.getCurrentLine();
		fromIndex = -1;
		toIndex = -1;
		List<Integer> selectedIndexes = busManager.getSelectedIndexes();
		if (selectedIndexes.size() > 0) {
			fromIndex = selectedIndexes.get(0);
		}
		if (selectedIndexes.size() > 1) {
			toIndex = selectedIndexes.get(1);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removing both listeners matches the constructor; otherwise BusManager would keep calling
	 * this destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		busManager.removeSelectionListener(this);
		busManager.removeBusInfoListener(this);
		super.onDestroy();
	}
}
