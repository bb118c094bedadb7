/*
 * Lists paged coach tickets between two stations on a chosen day. The stations and Calendar arrive
 * as extras from the query screen. queryTickets resets to page 0 and clears the list, with
 * previous-day and next-day buttons shifting the date and querying again. loadNextPage asks for
 * the current page value again. TicketLoadCallback is given this activity and handles the results
 * and the paging footer through the package-visible fields and methods.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoachTicketActivity extends Activity {
	private TextView dayView;
	private ListView listView;
	private View footerView;
	private CoachStation originStation;
	private CoachStation destStation;
	private Calendar date;
	/**
	 * Gives the year-month-day form both for the on-screen day and for the date sent to the
	 * server.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Reset to 0 by each new query. It is sent unchanged by loadNextPage, so any advance happens
	 * outside these methods.
	 */
	int page;
	ProgressDialog progressDialog;
	TextView loadMoreView;
	LinearLayout loadingView;
	List<CoachTicket> tickets = new ArrayList<CoachTicket>();
	BaseAdapter adapter = new TicketListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_ticket);
		Intent intent = getIntent();
		// Reads the keys set by CoachQueryActivity: "org", "dest" and "start_time".
		originStation = (CoachStation) intent.getSerializableExtra("org");
		destStation = (CoachStation) intent.getSerializableExtra("dest");
		date = (Calendar) intent.getSerializableExtra("start_time");

		TextView routeView = (TextView) findViewById(R.id.coach_route_name);
		routeView.setText(originStation.getStationName() + "-" + destStation.getStationName());
		dayView = (TextView) findViewById(R.id.coach_day);
		dayView.setText(dateFormat.format(date.getTime()));

		footerView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		loadMoreView = (TextView) footerView.findViewById(R.id.more_id);
		loadingView = (LinearLayout) footerView.findViewById(R.id.load_id);
		loadMoreView.setOnClickListener(new RetryClickListener(this));
		listView = (ListView) findViewById(R.id.coach_list);
		// The footer is attached before setAdapter and hidden straight away, so showFooter can
		// re-add it later once there is more to load.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		hideFooter();
		queryTickets();
	}

	private void queryTickets() {
		// A modal dialog that cannot be cancelled, shown for each fresh query. It is not dismissed
		// in this class.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.coach_progress_tickets_querying), false,
				false);
		hideFooter();
		page = 0;
		// Clears the old rows and notifies the adapter before the request, so results from another
		// date are not shown while loading.
		tickets.clear();
		adapter.notifyDataSetChanged();
		requestTickets();
	}

	final void loadNextPage() {
		// Swaps the "load more" text for the loading spinner while the next request runs.
		loadMoreView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		requestTickets();
	}

	private void requestTickets() {
		CoachApi.queryTickets(originStation.getStationId(),
				destStation.getStationId(), dateFormat.format(date.getTime()),
				page, new TicketLoadCallback(this));
	}

	public void queryCoachPreDay(View view) {
		// add, unlike roll, carries into the month and year, so stepping back from the first day
		// of a year gives the last day of the previous year.
		date.add(Calendar.DAY_OF_YEAR, -1);
		dayView.setText(dateFormat.format(date.getTime()));
		queryTickets();
	}

	public void queryCoachNextDay(View view) {
		date.add(Calendar.DAY_OF_YEAR, 1);
		dayView.setText(dateFormat.format(date.getTime()));
		queryTickets();
	}

	final void showFooter() {
		// The count checks keep one footer at most and make both methods safe to call repeatedly.
		if (listView.getFooterViewsCount() < 1) {
			listView.addFooterView(footerView);
		}
	}

	final void hideFooter() {
		if (listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
		}
	}

	public void back(View view) {
		onBackPressed();
	}
}
