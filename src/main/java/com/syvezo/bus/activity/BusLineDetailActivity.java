/*
 * Shows the current bus line on three swipeable pages (graph, station list, buses) with matching
 * tab buttons, and lets the user switch between this line and its reverse direction. Tab clicks
 * move the ViewPager in onClick, and page changes go to pageChangeListener. lines starts with the
 * current line only, and loadReverseLine asks BusManager for the reverse line through a
 * ReverseLineCallback. When a different direction entry is picked in a(), the activity stops
 * polling, makes that line current, resets line state, refreshes every page through
 * RefreshListener and restarts polling. Bus-info polling also follows onResume and onPause.
 */
package com.syvezo.bus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.FragmentPageAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;

import java.util.ArrayList;
import java.util.List;

public class BusLineDetailActivity extends FragmentActivity
		implements View.OnClickListener, net.londatiga.android.j.a {
	TextView titleView;
	private ViewPager pager;
	private ArrayList<View> tabViews;
	/**
	 * The order must match the fragments list and the pager positions used in onClick: graph is 0,
	 * station list 1, bus 2.
	 */
	private int tabButtonIds[] = { R.id.bus_line_detail_graph_btn,
			R.id.bus_line_detail_station_btn, R.id.bus_line_detail_bus_btn };
	private ArrayList<Fragment> fragments;

	private BusManager busManager;
	/**
	 * The entry at k matches quickAction item k + 1, because the first item added is the disabled
	 * up/down label; a() therefore reads lines.get(pos - 1).
	 */
	List<BusLine> lines = new ArrayList<BusLine>();
	boolean reversed = false;
	net.londatiga.android.j quickAction;

	ProgressDialog progressDialog;

	/**
	 * Every page in fragments must implement this, since a() casts each fragment to it and would
	 * throw ClassCastException otherwise.
	 */
	public interface RefreshListener {
		void refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_detail);
		busManager = BusManager.getInstance();
		lines.add(busManager.getCurrentLine());

		titleView = (TextView) findViewById(R.id.bus_line_title);
		// U+25B2 is an up-pointing triangle drawn after the line name.
		titleView.setText(lines.get(0).getLineName() + "\u25B2");
		Intent intent = getIntent();
		// When started with the extra favorite set to true, the favorite button is hidden.
		if (intent.getBooleanExtra("favorite", false)) {
			findViewById(R.id.bus_favorite_btn).setVisibility(View.GONE);
		}

		tabViews = new ArrayList<View>();
		for (int i = 0; i < tabButtonIds.length; i++) {
			View tabView = findViewById(tabButtonIds[i]);
			tabView.setOnClickListener(this);
			tabViews.add(tabView);
		}
		fragments = new ArrayList<Fragment>();
		fragments.add(new GraphFragment());
		fragments.add(new StationListFragment());
		fragments.add(new BusFragment());

		pager = (ViewPager) findViewById(R.id.viewpager);
		FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);

		// Marks the first tab as selected, matching the pager's starting page 0.
		selectTab(0);

		// quick action menu
		net.londatiga.android.a down = new net.londatiga.android.a(this, 1,
				0, getString(R.string.bus_line_up_down));
		down.setTitleColor(getResources().getColor(R.color.dark_blue_text));
		down.a(2, 18);
		down.setEnabled(false);
		BusLine line1 = lines.get(0);
		String direction = line1.getStartStationName() + "-"
				+ line1.getEndStationName();
		net.londatiga.android.a directionAction = new net.londatiga.android.a(this,
				1, 0, direction);
		directionAction.a(2, 18);
		directionAction.setSelected(true);

		quickAction = new net.londatiga.android.j(this, 1);
		quickAction.a(down);
		quickAction.a(directionAction);
		quickAction.a(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.bus_line_detail_graph_btn) {
			pager.setCurrentItem(0);
		} else if (viewId == R.id.bus_line_detail_station_btn) {
			pager.setCurrentItem(1);
		} else if (viewId == R.id.bus_line_detail_bus_btn) {
			pager.setCurrentItem(2);
		}
	}

	/**
	 * The selected tab is made unclickable so tapping it again does nothing, and all other tabs
	 * are made clickable again.
	 */
	void selectTab(int id) {
		for (int i = 0; i < tabViews.size(); i++) {
			View child = tabViews.get(i);
			if (id == i) {
				child.setClickable(false);
				child.setSelected(true);
			} else {
				child.setClickable(true);
				child.setSelected(false);
			}
		}
	}

	@Override
	public void a(net.londatiga.android.j source, int pos, int actionId) {
		// Position 0 is the disabled label, and picking the already selected item is ignored, so
		// the line changes only on a real switch.
		if (pos != 0) {
			net.londatiga.android.a actionItem = quickAction.b(pos);
			if (!actionItem.isSelected()) {
				// Polling is stopped before the current line changes and restarted only after
				// every page has refreshed, so it resumes against the new line.
				busManager.stopBusInfoPolling();
				busManager.setCurrentLine(lines.get(pos - 1));
				busManager.resetLineState();
				titleView.setText(busManager.getCurrentLine().getLineName() + "\u25B2");
				for (Fragment fragment : fragments) {
					((RefreshListener) fragment).refresh();
				}
				busManager.startBusInfoPolling();
				// The loop starts at 1 to leave the label untouched, then marks only the picked
				// item as selected.
				for (int i = 1; i < quickAction.d(); i++) {
					net.londatiga.android.a item = quickAction.b(i);
					if (pos == i) {
						item.setSelected(true);
					} else {
						item.setSelected(false);
					}
				}
			}
		}
	}

	/**
	 * While reversed is false the tap loads the reverse line; once it is true the view is passed
	 * to quickAction.b instead.
	 */
	public void switchBusReverseLine(View view) {
		if (!reversed) {
			loadReverseLine();
		} else {
			quickAction.b(view);
		}
	}

	private void loadReverseLine() {
		// A non-cancelable progress dialog stays up while the reverse of the first line is queried
		// by its id.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_loading), false, false);
		BusLine line = lines.get(0);
		busManager.queryReverseLine(line.getId(),
				new ReverseLineCallback(this));
	}

	public void toBusFavoriteSetting(View view) {
		Intent intent = new Intent(this, BusFavoriteSettingActivity.class);
		startActivity(intent);
	}

	public void toBusLineMap(View view) {
		Intent intent = new Intent(this, BusLineMapActivity.class);
		startActivity(intent);
	}

	public void back(View view) {
		onBackPressed();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Polling runs only while the activity is in the foreground: started here and stopped in
		// onPause before super is called.
		busManager.startBusInfoPolling();
	}

	@Override
	protected void onPause() {
		busManager.stopBusInfoPolling();
		super.onPause();
	}
}
