/*
 * Screen for choosing one city by typing part of its name. Each text change goes through
 * SearchTextWatcher and CityInputHandler, and only then calls filterCities, which rebuilds
 * filteredCities from the cities loaded in onCreate. CityResultAdapter shows that list, and
 * tapping a row returns the chosen CityInfo to the caller as "city".
 */
package com.syvezo.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FlightCityInputActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private static final int SEARCH_MSG = 1;
	EditText searchEdit;

	private List<CityInfo> cities;
	List<CityInfo> filteredCities = new ArrayList<CityInfo>();
	/**
	 * The handler, adapter and activity all share filteredCities; each change to it must be
	 * followed by adapter.notifyDataSetChanged.
	 */
	Handler handler = new CityInputHandler(this);
	BaseAdapter adapter = new CityResultAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);

		// Parsed on the main thread each time the screen is created; a parse error gives a shorter
		// or empty list rather than an exception.
		cities = FlightDataLoader.loadCities();

		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		String tag = getIntent().getStringExtra("tag");
		if ("start".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_flight_start);
		} else if ("end".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_flight_end);
		}
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		ListView resultList = (ListView) findViewById(R.id.result_list);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
	}

	/**
	 * A city matches if its local name contains the text, or if its lowercased English name
	 * contains the typed characters in the same order with word characters between them.
	 */
	final void filterCities(String str) {
		filteredCities.clear();
		// With no loaded cities the list stays cleared and the adapter is not notified.
		if (cities != null) {
			for (CityInfo city : cities) {
				if (city.getCityName().contains(str)) {
					filteredCities.add(city);
					continue;
				}
				// match the typed characters in order inside the English name
				String pattern = "\\w*";
				// Example: for "bj" the pattern becomes \w*\Qb\E\w*\Qj\E\w*, which matches
				// "beijing". Pattern.quote keeps typed symbols such as '.' literal.
				for (int i = 0; i < str.length(); i++) {
					pattern += Pattern.quote(String.valueOf(str.charAt(i)));
					pattern += "\\w*";
				}
				if (city.getCityEnName().toLowerCase().matches(pattern)) {
					filteredCities.add(city);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		CityInfo city = filteredCities.get(position);
		Intent intent = new Intent();
		intent.putExtra("city", city);
		// The caller's onActivityResult reads the city back from the "city" extra.
		setResult(RESULT_OK, intent);
		finish();
	}

	public void back(View v) {
		onBackPressed();
	}
}
