/*
 * Lets the user pick a train station by typing. On creation it shows a progress dialog that can't
 * be cancelled and loads the raw station text from cache or server for StationListCallback.
 * filterStations matches typed text against that raw text with a regex and refreshes the list.
 * Tapping a row returns that station to the caller with RESULT_OK.
 */
package com.syvezo.train;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainStationInputActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private static final int RESULT_SELECT = 1;
	EditText searchEdit;
	List<TrainStation> stations = new ArrayList<TrainStation>();
	/**
	 * Raw station text; while null, filterStations leaves the list empty.
	 */
	String stationsText;
	Handler handler = new StationSearchHandler(this);
	BaseAdapter adapter = new TrainStationAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		this.findViewById(R.id.search_map_btn).setVisibility(View.GONE);

		searchEdit = (EditText) this.findViewById(R.id.search_edit);
		Intent calledIntent = this.getIntent();
		String tag = calledIntent.getStringExtra("tag");
		// The caller's tag only chooses the hint; any other tag keeps the layout's hint.
		if ("start".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_train_start);
		} else if ("end".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_train_end);
		}
		searchEdit.addTextChangedListener(new StationSearchWatcher(this));

		ListView resultList = (ListView) this.findViewById(R.id.result_list);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);

		ProgressDialog dialog = ProgressDialog.show(this, null,
				this.getString(R.string.train_progress_station_info_getting),
				false, false);
		TrainApi.loadStations(new StationListCallback(this, dialog));

	}

	// Matches the typed text either as pinyin initials or as the start of the Chinese name
	final void filterStations(String text) {
		// Cleared first, so an unloaded station text yields an empty list.
		stations.clear();
		if (stationsText == null) {
			return;
		}
		// Entries have the shape @id|name|code|pinyin|short|number. The first alternative lets
		// each typed character be followed by any word characters in the pinyin field, so "bj"
		// becomes b, \w*, j, \w* and matches "beijing". The second alternative matches names that
		// start with the typed text.
		String patternText = "(@\\w+\\|([\\u4e00-\\u9fa5]+)\\|\\w+\\|(";
		for (int i = 0; i < text.length(); i++) {
			patternText += (Pattern.quote(String.valueOf(text.charAt(i))) + "\\w*");
		}
		patternText += ")\\|\\w+\\|\\d+)";
		// An empty text matches every name here, so every entry of that shape is listed.
		patternText = patternText + "|(@\\w+\\|(" + Pattern.quote(text)
				+ "[\\u4e00-\\u9fa5]*)\\|\\w+\\|\\w+\\|\\w+\\|\\d+)";
		Pattern pattern = Pattern.compile(patternText);
		Matcher matcher = pattern.matcher(stationsText);
		while (matcher.find()) {
			String match = matcher.group();
			// Dropping @ makes the id the first field, so name, code, pinyin and short name land
			// at indexes 1 to 4.
			match = match.replace("@", "");
			String[] attrs = match.split("\\|");

			if (attrs != null && attrs.length >= 6) {
				TrainStation station = new TrainStation();
				station.setStationName(attrs[1]);
				station.setStationCode(attrs[2]);
				station.setPinyin(attrs[3]);
				station.setShortName(attrs[4]);
				stations.add(station);
			}
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the filtered list; TrainActivity's onActivityResult reads the "station"
		// extra.
		TrainStation station = stations.get(position);
		Intent intent = new Intent();
		intent.putExtra("station", station);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	public void back(View view) {
		this.onBackPressed();
	}

}
