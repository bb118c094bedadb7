/*
 * Lists trains between two stations for a day. It reads origin, destination, date and class filter
 * from the intent and queries at once; the previous-day and next-day buttons shift the date and
 * query again. Tapping a train queries its stops for TrainRouteCallback, and queryTrainSeats
 * queries prices for a given ticket. Each query first shows a progress dialog that can't be
 * cancelled, held in a shared field.
 */
package com.syvezo.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainTicketActivity extends Activity implements
		AdapterView.OnItemClickListener {
	TextView routeNumView;
	private TextView dayView;
	ProgressDialog progressDialog;
	private TrainStation origin;
	private TrainStation destination;
	private Calendar departDate;
	private String trainClass;
	List<TrainTicketInfo> trainTickets = new ArrayList<TrainTicketInfo>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	BaseAdapter adapter = new TrainTicketAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_ticket);

		Intent intent = this.getIntent();
		// Extras come from TrainActivity's search; a missing station or date fails at its first
		// use below.
		this.origin = (TrainStation) intent.getSerializableExtra("org");
		this.destination = (TrainStation) intent.getSerializableExtra("dest");
		this.departDate = (Calendar) intent.getSerializableExtra("depart_time");
		this.trainClass = intent.getStringExtra("train_class");

		TextView nameView = (TextView) findViewById(R.id.train_route_name);
		nameView.setText(origin.getStationName() + "-"
				+ destination.getStationName());
		dayView = (TextView) findViewById(R.id.train_day);
		// The same yyyy-MM-dd format labels the day and goes into every request.
		dayView.setText(this.dateFormat.format(departDate.getTime()));
		routeNumView = (TextView) findViewById(R.id.train_route_num);
		ListView trainList = (ListView) this.findViewById(R.id.train_list);
		trainList.setAdapter(this.adapter);
		trainList.setOnItemClickListener(this);

		this.queryTrains();
	}

	private void queryTrains() {
		// Kept in a package-visible field, where the callbacks given this activity can reach it.
		progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.train_progress_querying), false, false);

		// Station codes, the formatted day and the class filter go to TrainApi; TrainListCallback
		// gets the result.
		TrainApi.queryTrainTickets(this.origin.getStationCode(),
				this.destination.getStationCode(),
				this.dateFormat.format(this.departDate.getTime()),
				this.trainClass, new TrainListCallback(this));
	}

	final void queryTrainSeats(TrainTicketInfo trainTicket) {
		progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.train_progress_querying), false, false);
		// Uses the ticket's train number, station numbers and seat types with the current day.
		TrainApi.queryTrainSeats(trainTicket.getTrainNo(),
				trainTicket.getFromStationNo(), trainTicket.getToStationNo(),
				this.dateFormat.format(this.departDate.getTime()),
				trainTicket.getSeatTypes(), new TicketPriceCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes trainTickets.
		TrainTicketInfo train = this.trainTickets.get(position);
		progressDialog = ProgressDialog.show(this, null,
				this.getString(R.string.train_progress_querying), false, false);
		// TrainRouteCallback also receives the chosen train.
		TrainApi.queryTrainStops(train.getTrainNo(),
				train.getFromStationCode(), train.getToStationCode(),
				this.dateFormat.format(this.departDate.getTime()),
				new TrainRouteCallback(this, train));
	}

	public void queryTrainTicketPreDay(View v) {
		// Calendar.add adjusts month and year too, so stepping back from the first of a month
		// lands on the previous month's last day.
		this.departDate.add(Calendar.DAY_OF_YEAR, -1);
		this.dayView.setText(this.dateFormat.format(this.departDate.getTime()));
		this.queryTrains();
	}

	public void queryTrainTicketNextDay(View v) {
		// Changes the same Calendar object that later queries and seat requests read.
		this.departDate.add(Calendar.DAY_OF_YEAR, 1);
		this.dayView.setText(this.dateFormat.format(this.departDate.getTime()));
		this.queryTrains();
	}

	public void back(View view) {
		this.onBackPressed();
	}
}
