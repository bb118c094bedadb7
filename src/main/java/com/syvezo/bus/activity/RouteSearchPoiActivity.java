/*
 * Lets the user search places by typing and pick one as a route start or end point, which is
 * returned to the caller. Text changes go to a watcher, and results come back through a listener
 * set on the shared MapSearchManager; both get this activity. The chosen row is saved to history
 * and sent back as a name plus micro-degree coordinates.
 */
package com.syvezo.bus.activity;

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

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.MapSearchManager;
import com.syvezo.common.utils.RegionManager;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchPoiActivity extends Activity implements AdapterView.OnItemClickListener {
	
	private static final int REQUEST_CODE = 1;

	EditText searchEdit;
	ProgressBar progress;
	RegionManager regionManager;
	private BusManager historyManager;
	MapSearchManager poiSearcher;
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	Handler handler = new PoiSearchHandler(this);

	BaseAdapter adapter = new PoiResultAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);

		regionManager = RegionManager.getInstance();
		historyManager = BusManager.getInstance();
		progress = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// The "tag" extra is matched case-insensitively; any other value, or none, keeps the
		// layout's own hint.
		String tag = getIntent().getStringExtra("tag");
		if ("start".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_bus_transfer_start);
		} else if ("end".equalsIgnoreCase(tag)) {
			searchEdit.setHint(R.string.prompt_bus_transfer_end);
		}
		searchEdit.addTextChangedListener(new PoiSearchTextWatcher(this));
		poiSearcher = MapSearchManager.getInstance();
		poiSearcher.setPoiListener(new PoiSearchListener(this));
		
		ListView listView = (ListView) findViewById(R.id.result_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		poiSearcher.setPoiListener(null);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes the adapter shows poiList in the same order, so the row position is a direct
		// index into it.
		PoiInfo poiInfo = poiList.get(position);
		historyManager.addPoiHistory(poiInfo);
		Intent intent = new Intent();
		intent.putExtra("name", poiInfo.getName());
		intent.putExtra("latE6", poiInfo.getLatE6());
		intent.putExtra("lngE6", poiInfo.getLngE6());
		// The caller reads "name", "latE6" and "lngE6" from this RESULT_OK intent; leaving through
		// back sets no result.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void back(View view) {
		onBackPressed();
	}
}
