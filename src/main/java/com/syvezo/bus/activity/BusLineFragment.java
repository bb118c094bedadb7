/*
 * Shows the user's bus line history with a footer row that clears it, and opens the search screen
 * when the search box is tapped. Tapping a history line records it again in BusManager, makes it
 * current, resets line state and opens BusLineDetailActivity for a result. On return from search
 * (request 0) with RESULT_OK, or from the detail screen (request 1) with any result, the list is
 * reloaded from BusManager.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusLineAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;

import java.util.ArrayList;
import java.util.List;

public class BusLineFragment extends Fragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText searchEdit;
	private ListView historyList;
	private BusLineAdapter historyAdapter;
	private View clearFooter;

	private BusManager busManager;
	/**
	 * The list behind historyAdapter; it is changed in place and the adapter is notified, never
	 * replaced.
	 */
	private List<BusLine> history = new ArrayList<BusLine>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bus_line_fragment, container,
				false);
		busManager = BusManager.getInstance();
		history.clear();
		history.addAll(busManager.getLineHistory());

		view.findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.prompt_bus_line);
		// Not focusable, so a tap goes to onClick and opens the search screen instead of bringing
		// up the keyboard.
		searchEdit.setFocusable(false);
		searchEdit.setOnClickListener(this);

		clearFooter = inflater.inflate(R.layout.search_record_clear, null);
		historyList = (ListView) view.findViewById(R.id.bus_line_history_list);
		// The footer is added before setAdapter, which older ListView versions require, and
		// removed again right away if the history is empty.
		historyList.addFooterView(clearFooter);
		historyAdapter = new BusLineAdapter(getActivity(), history);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(this);
		if (history.size() <= 0) {
			hideClearFooter();
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position at or past history.size() can only be the footer, because it follows every
		// history row.
		if (position >= history.size()) {
			clearHistory();
		} else {
			BusLine line = history.get(position);
			// Adding the line again records the tap, and reloadHistory shows it when the detail
			// screen returns with request code 1.
			busManager.addLineHistory(line);
			busManager.setCurrentLine(line);
			busManager.resetLineState();
			startActivityForResult(
					new Intent(getActivity(), BusLineDetailActivity.class), 1);
		}
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(
				new Intent(getActivity(), BusLineSearchActivity.class), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode > 0 covers the detail screen (1), which reloads whatever its result; search
		// (0) reloads only on RESULT_OK.
		if (resultCode == Activity.RESULT_OK || requestCode > 0) {
			reloadHistory();
		}
	}

	private void clearHistory() {
		busManager.clearLineHistory();
		history.clear();
		historyAdapter.notifyDataSetChanged();
		hideClearFooter();
	}

	private void reloadHistory() {
		history.clear();
		history.addAll(busManager.getLineHistory());
		historyAdapter.notifyDataSetChanged();
		showClearFooter();
	}

	private void showClearFooter() {
		// Both footer helpers check the footer count, so the footer is never added twice or
		// removed when it is absent.
		int count = historyList.getFooterViewsCount();
		if (count <= 0) {
			historyList.addFooterView(clearFooter);
		}
	}

	private void hideClearFooter() {
		int count = historyList.getFooterViewsCount();
		if (count > 0) {
			historyList.removeFooterView(clearFooter);
		}
	}

}
