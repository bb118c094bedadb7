/*
 * Shows road conditions in a pull-to-refresh list loaded 20 at a time. A pull, and the first
 * display, fetch from offset 0; tapping the footer fetches from the current item count.
 * RoadConditionPageCallback fills the shared roadConditions list that TrafficListAdapter reads,
 * and it toggles the footer through showFooter and hideFooter.
 */
package com.syvezo.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TrafficActivity extends Activity implements
		com.handmark.pulltorefresh.library.f.e<ListView> {
	private static final int PAGE_SIZE = 20;
	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	TextView loadMoreText;
	LinearLayout loadingLayout;
	private View footerView;
	/**
	 * Shared with the adapter and the page callback; its size doubles as the offset for the next
	 * page.
	 */
	List<RoadCondition> roadConditions = new ArrayList<RoadCondition>();
	/**
	 * Used by the adapter for begin and recovery times, showing month-day and 24-hour time without
	 * a year.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	BaseAdapter adapter = new TrafficListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic);

		pullToRefreshList = (PullToRefreshListView) this
				.findViewById(R.id.traffic_list);
		pullToRefreshList.setOnRefreshListener(this);

		// 实际的ListView就是pullToRefreshListView的属性
		listView = (ListView) pullToRefreshList.getRefreshableView();
		listView.setAdapter(adapter);

		footerView = LayoutInflater.from(this).inflate(
				R.layout.list_page_load, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.more_id);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
		loadMoreText.setOnClickListener(new LoadMoreClickListener(this));
		// Calls the refresh handler directly so the first page loads without a pull gesture.
		this.a(pullToRefreshList);
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		// The footer is removed before reloading; the callback adds it back if more items remain.
		this.hideFooter();
		fetchPage(0);
	}

	final void loadMore() {
		// Swaps the load-more text for the loading row until the callback restores it.
		loadMoreText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		fetchPage(roadConditions.size());
	}

	private void fetchPage(int pageOffset) {
		RoadConditionApi.fetchRoadConditions(pageOffset, PAGE_SIZE,
				new RoadConditionPageCallback(this, pageOffset));
	}

	public void back(View view) {
		this.onBackPressed();
	}

	final void showFooter() {
		// Adds the footer only while the list reports at most one footer view; hideFooter uses the
		// matching threshold.
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(footerView);
		}
	}

	final void hideFooter() {
		if (listView.getFooterViewsCount() > 1) {
			listView.removeFooterView(footerView);
		}
	}

}
