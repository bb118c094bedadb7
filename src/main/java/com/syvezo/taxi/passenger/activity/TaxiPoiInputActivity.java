/*
 * Lets the user pick a place from map search results and returns its name and coordinates to the
 * caller. onCreate reads the search type and, for type 1, a centre point from the intent, wires
 * the search box to a text watcher and registers a listener on the shared MapSearchManager.
 * Results are held in the results list shown by resultAdapter, and a tap sends the chosen entry
 * back and finishes.
 */
package com.syvezo.taxi.passenger.activity;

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

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.taxi.R;

import java.util.ArrayList;
import java.util.List;

public class TaxiPoiInputActivity extends Activity implements AdapterView.OnItemClickListener {

	private static final int TYPE_NEARBY = 1;
	/**
	 * Same value as TYPE_NEARBY, so a caller passing TYPE_FIXED_POINT takes the centre-point
	 * branch in onCreate.
	 */
	public static final int TYPE_FIXED_POINT = 1;
	public static final int TYPE_KEYWORD = 2;

	private static final int SEARCH_DELAY_MS = 2000;
	EditText searchEdit;
	ProgressBar progressBar;
	MapSearchManager poiSearcher;
	RegionManager regionManager;
	List<MKPoiInfo> results = new ArrayList<MKPoiInfo>();
	/**
	 * Built as field initializers, before onCreate runs, each given this activity.
	 */
	BaseAdapter resultAdapter = new PoiResultAdapter(this);
	Handler handler = new PoiSearchHandler(this);
	int searchType;
	GeoPoint center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		regionManager = RegionManager.getInstance();

		// Without the extra the type is TYPE_KEYWORD (2) and center stays null.
		searchType = getIntent().getIntExtra("poi_search_type", TYPE_KEYWORD);
		if (searchType == TYPE_NEARBY) {
			// GeoPoint takes latitude first; missing extras give 0.
			center = new GeoPoint(getIntent().getIntExtra("latE6", 0), getIntent().getIntExtra("lngE6", 0));
		}

		progressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(getIntent().getStringExtra("hint"));
		searchEdit.addTextChangedListener(new PoiInputTextWatcher(this));

		poiSearcher = MapSearchManager.getInstance();
		poiSearcher.setPoiListener(new PoiSearchListener(this));

		ListView listView = (ListView) findViewById(R.id.result_list);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extras name, latE6 and lngE6 are the keys TaxiPublishActivity.onActivityResult reads
		// for the destination.
		PoiInfo poi = new PoiInfo(results.get(position));

		Intent intent = new Intent();
		intent.putExtra("name", poi.getName());
		intent.putExtra("latE6", poi.getLatE6());
		intent.putExtra("lngE6", poi.getLngE6());
		setResult(RESULT_OK, intent);
		finish();
	}

	

	@Override
	protected void onDestroy() {
		if (poiSearcher != null) {
			// The searcher is shared, so the listener set in onCreate is replaced with null here
			// to stop further results reaching this destroyed activity.
			poiSearcher.setPoiListener(null);
		}
		super.onDestroy();
	}

	public void back(View view) {
		onBackPressed();
	}
}
