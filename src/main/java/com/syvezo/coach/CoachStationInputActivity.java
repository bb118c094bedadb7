/*
 * Lets the user search coach stations by text and returns the chosen one to the caller. Results
 * land in the shared stations list, which StationListAdapter shows. A tap sends that entry back as
 * the "station" extra with RESULT_OK and closes the screen.
 */
package com.syvezo.coach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class CoachStationInputActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final int REQUEST_END = 1;
	EditText searchEdit;
	/**
	 * Shared with the adapter and handler built from this activity, so all three see the same
	 * list.
	 */
	List<CoachStation> stations = new ArrayList<CoachStation>();
	Handler handler = new StationSearchHandler(this);
	BaseAdapter adapter = new StationListAdapter(this);
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		View mapSearchBtn = findViewById(R.id.search_map_btn);
		mapSearchBtn.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		Intent intent = this.getIntent();
		String tag = intent.getStringExtra("tag");
		// The caller's "tag" extra picks the hint text. Any other value leaves the layout's
		// default hint.
		if("start".equalsIgnoreCase(tag)){
			searchEdit.setHint(R.string.prompt_coach_start);
		}else if("end".equalsIgnoreCase(tag)){
			searchEdit.setHint(R.string.prompt_coach_end);
		}
		// Each text edit is passed to SearchTextWatcher.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		ListView stationList = (ListView) findViewById(R.id.result_list);
		stationList.setAdapter(adapter);
		stationList.setOnItemClickListener(this);
	}

	/**
	 * Shows the progress bar and then sends the query. The reply goes to StationSearchCallback and
	 * not to this method.
	 */
	final void searchStations(String query) {
		progressBar.setVisibility(View.VISIBLE);
		CoachApi.queryStations(query, new StationSearchCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes stations directly, since the list adds no header views.
		CoachStation station = stations.get(position);
		Intent result = new Intent();
		result.putExtra("station", station);
		setResult(RESULT_OK, result);
		finish();
	}

	public void back(View view) {
		onBackPressed();
	}
}
