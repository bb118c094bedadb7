/*
 * Shows the flights for a route and date. It loads the airport, plane and airline lookup maps,
 * reads the origin, destination and calendar passed by FlightActivity, then starts a search. The
 * previous-day and next-day handlers move the calendar and search again. Results reach the adapter
 * through flights and a FlightResultCallback built on this activity.
 */
package com.syvezo.flight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.b.b_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FlightTicketActivity extends Activity {

	TextView routeNumView;
	private TextView dayView;
	ProgressDialog progressDialog;

	com.c.a.b.d imageLoader;
	b_2 displayOptions;

	private CityInfo orgCity;
	private CityInfo destCity;
	private Calendar departCalendar;
	HashMap<String, String> airportNames;
	HashMap<String, String> planeNames;
	HashMap<String, String> airlineNames;
	List<FlightInfo> flights = new ArrayList<FlightInfo>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	BaseAdapter adapter = new FlightListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_ticket);

		// All three lookup files are parsed on the main thread before the screen is shown.
		airportNames = FlightDataLoader.loadAirports();
		planeNames = FlightDataLoader.loadPlanes();
		airlineNames = FlightDataLoader.loadAirlines();

		Intent intent = getIntent();
		// All three extras are needed, because onCreate dereferences them at once.
		orgCity = (CityInfo) intent.getSerializableExtra("org");
		destCity = (CityInfo) intent.getSerializableExtra("dest");
		departCalendar = (Calendar) intent.getSerializableExtra("depart_time");

		TextView routeNameView = (TextView) findViewById(R.id.flight_route_name);
		routeNameView.setText(orgCity.getCityName() + "-"
				+ destCity.getCityName());
		dayView = (TextView) findViewById(R.id.flight_day);
		dayView.setText(dateFormat.format(departCalendar.getTime()));
		routeNumView = (TextView) findViewById(R.id.flight_route_num);

		ListView flightList = (ListView) findViewById(R.id.flight_list);
		flightList.setAdapter(adapter);

		imageLoader = com.c.a.b.d.a();
		displayOptions = new b_2.a().a(R.drawable.marker).b().c().d();

		queryFlights();
	}

	private void queryFlights() {
		// Not cancelable by the user, so the dialog stays until other code dismisses it.
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.flight_progress_querying), false, false);
		FlightDataLoader.searchFlights(orgCity.getCityCode(),
				destCity.getCityCode(),
				dateFormat.format(departCalendar.getTime()),
				new FlightResultCallback(this));
	}

	public void queryFlightPreDay(View v) {
		// Adding to DAY_OF_YEAR carries into the month and year, so stepping past the year's end
		// reaches the next year.
		departCalendar.add(Calendar.DAY_OF_YEAR, -1);
		dayView.setText(dateFormat.format(departCalendar.getTime()));
		queryFlights();
	}

	public void queryFlightNextDay(View v) {
		departCalendar.add(Calendar.DAY_OF_YEAR, 1);
		dayView.setText(dateFormat.format(departCalendar.getTime()));
		queryFlights();
	}

	public void back(View v) {
		onBackPressed();
	}

}
