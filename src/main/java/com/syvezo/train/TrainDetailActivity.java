/*
 * Shows one train's number as the title and its stops in a list. The stops come from the launching
 * intent and are read by TrainStopAdapter.
 */
package com.syvezo.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailActivity extends Activity {
	List<TrainStopInfo> stops = new ArrayList<TrainStopInfo>();
	private BaseAdapter adapter = new TrainStopAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_detail);

		Intent intent = this.getIntent();
		TextView trainNoView = (TextView) findViewById(R.id.train_detail_title);
		trainNoView.setText(intent.getStringExtra("train"));

		// The "stop" extra must be a List of TrainStopInfo; a missing extra makes addAll throw.
		stops.addAll((List<TrainStopInfo>) intent.getSerializableExtra("stop"));
		ListView stopList = (ListView) this.findViewById(R.id.train_stop_list);
		// The list is filled before the adapter is set.
		stopList.setAdapter(adapter);
	}

	public void back(View view) {
		this.onBackPressed();
	}
}
