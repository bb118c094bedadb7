/*
 * Searches bus lines by keyword and lets the user open one of them. Typed text, including voice
 * input written into the same EditText, goes to a LineSearchTextWatcher. search() asks BusManager
 * for the first PAGE_SIZE matches through a SearchCallback. Picking a result shows a progress
 * dialog and queries the full line by id through a LineSelectCallback.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusLineAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.views.VoiceInputButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class BusLineSearchActivity extends Activity
		implements AdapterView.OnItemClickListener {
	private static final int SEARCH_TYPE = 1;
	/**
	 * Only the first page is requested: offset 0 and at most 20 lines.
	 */
	private static final int PAGE_SIZE = 20;
	EditText searchEdit;
	ProgressBar progressBar;
	private ListView resultList;

	BusManager busManager;
	BusLineAdapter resultAdapter;
	/**
	 * Shared with resultAdapter, so any change to it needs the adapter to be notified.
	 */
	List<BusLine> results = new ArrayList<BusLine>();

	Handler handler = new SearchHandler(this);

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_layout);
		busManager = BusManager.getInstance();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.search_map_btn).setVisibility(View.GONE);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.prompt_bus_line);
		searchEdit.addTextChangedListener(new LineSearchTextWatcher(this));

		VoiceInputButton voiceButton = (VoiceInputButton) findViewById(R.id.voice_mic_btn);
		voiceButton.setEditView(searchEdit);
		voiceButton.setVisibility(View.VISIBLE);

		resultList = (ListView) findViewById(R.id.result_list);
		resultAdapter = new BusLineAdapter(this, results);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes results directly, since the list has no header.
		BusLine line = results.get(position);
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.bus_progress_loading), false, false);
		busManager.queryBusLine(line.getId(),
				new LineSelectCallback(this));
	}

	/**
	 * An UnsupportedEncodingException from searchBusLines is swallowed, leaving the current
	 * results as they were.
	 */
	final void search(String keyword) {
		try {
			busManager.searchBusLines(keyword, 0, PAGE_SIZE,
					new SearchCallback(this));
		} catch (UnsupportedEncodingException e) {
		}
	}
}
