/*
 * Lists the passenger's past taxi transactions and opens a tracking screen for the one tapped.
 * onCreate binds the shared transactions list to a ListView through HistoryAdapter and requests
 * the first page through the shared PassengerSession, with the current time as cursor and a
 * blocking progress dialog handed to the query callback. The adapter reads transactions directly,
 * so row counts and the positions given to onItemClick are indexes into that list.
 */
package com.syvezo.taxi.passenger.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaxiHistoryActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Number of records asked for in each history query.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Shared by the activity and HistoryAdapter; row n in the list view is element n here.
	 */
	List<TaxiTransactionInfo> transactions = new ArrayList<TaxiTransactionInfo>();
	HistoryAdapter adapter;
	private PassengerSession callManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_history);
		callManager = PassengerSession.getInstance();
		adapter = new HistoryAdapter();
		ListView listView = (ListView) findViewById(R.id.taxi_history_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadHistory(new Date());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TaxiTransactionInfo transaction = transactions.get(position);
		Intent intent = new Intent(this, TaxiTrackActivity.class);
		intent.putExtra("transaction", transaction.getTransactionId());
		intent.putExtra("driver", transaction.getTid());
		// True when the rate, read as a byte, is zero or more; negative gives false.
		intent.putExtra("rate", transaction.getUrate().byteValue() >= 0);
		intent.putExtra("src_name", transaction.getOnaddr());
		// Degrees are scaled to millionths and cast to int, truncating: 30.5 becomes 30500000.
		intent.putExtra("src_latE6", (int) (transaction.getOnlat() * 1e6));
		intent.putExtra("src_lngE6", (int) (transaction.getOnlng() * 1e6));
		startActivity(intent);
	}

	class HistoryAdapter extends BaseAdapter {

		private List<Integer> selectedPositions = new ArrayList<Integer>();

		@Override
		public int getCount() {
			return transactions.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the transaction; callers index transactions with
			// it.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public List<String> getSelectedTransactionIds() {
			List<String> ids = new ArrayList<String>();
			// Sorting in place keeps the returned ids in list order, e.g. positions [3, 0] give
			// the id at 0 then the id at 3; a position stored twice yields its id twice.
			Collections.sort(selectedPositions);
			for (Integer pos : selectedPositions) {
				ids.add(transactions.get(pos).getTransactionId());
			}
			return ids;
		}

		public void clearSelection() {
			selectedPositions.clear();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as tag, so the findViewById lookups
			// run only when a row is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(TaxiHistoryActivity.this).inflate(R.layout.record_item_passenger, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.fromView = (TextView) convertView.findViewById(R.id.from);
				holder.deactiveView = (TextView) convertView.findViewById(R.id.deactive);
				holder.cancelButton = (Button) convertView.findViewById(R.id.cancel);
				// Hidden once at inflation and never shown again, so reused rows also stay without
				// the cancel button.
				holder.cancelButton.setVisibility(View.GONE);
				holder.selectedBox = (CheckBox) convertView.findViewById(R.id.selected);
				convertView.setTag(holder);
			}
			TaxiTransactionInfo call = transactions.get(position);
			// Only time and pickup address are bound per position; the other holder views keep
			// their inflated state.
			holder.timeView.setText(DateFormat.format("MM-dd kk:mm", call.getApptime()));
			holder.fromView.setText(call.getOnaddr());
			return convertView;
		}
	}

	class ViewHolder {
		TextView timeView;
		TextView fromView;
		CheckBox selectedBox;
		TextView deactiveView;
		Button actionButton;
		Button cancelButton;
	}

	private void loadHistory(Date cursor) {
		// The user cannot cancel the dialog, and after this method returns only the callback below
		// holds a reference to it.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.taxi_progress_querying), false, false);
		callManager.queryTransactionHistory(cursor, PAGE_SIZE, new HistorySearchCallback(this, dialog));
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
