/*
 * Finds a place for driving navigation: typing searches the places of the current city (600 ms after the
 * text stops changing) and lists them; choosing one returns its name and latitude/longitude (degrees) as the
 * extras "name", "lat" and "lng". The launching intent's "hint" extra prompts the input.
 */
package com.syvezo.poi;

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
import com.syvezo.common.model.Region;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航起终点输入
 * 
 */
public class DrivingPoiInputActivity extends Activity implements AdapterView.OnItemClickListener {

	EditText searchEdit;
	ProgressBar progressBar;
	MapSearchManager poiSearch;
	/**
	 * 当前城市, 检索范围.
	 */
	Region currentRegion;
	List<MKPoiInfo> poiResults = new ArrayList<MKPoiInfo>();
	BaseAdapter resultAdapter = new PoiInputResultAdapter(this);
	Handler updateHandler = new PoiInputHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		currentRegion = RegionManager.getInstance().currentRegion;

		progressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		findViewById(R.id.voice_mic_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(getIntent().getStringExtra("hint"));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		poiSearch = MapSearchManager.getInstance();
		poiSearch.setPoiListener(new PoiSearchResultListener(this));

		ListView listView = (ListView) findViewById(R.id.result_list);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		poiSearch.setPoiListener(null);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MKPoiInfo poi = poiResults.get(position);
		Intent intent = new Intent();
		intent.putExtra("name", poi.name);
		intent.putExtra("lat", poi.pt.getLatitudeE6() / 1E6);
		intent.putExtra("lng", poi.pt.getLongitudeE6() / 1E6);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void back(View view) {
		onBackPressed();
	}
}
