/*
 * Binds the activity's proposals list to rows that show each proposal's title and update time,
 * reusing recycled rows through a view holder kept in the view tag.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusProposal;

import java.text.DateFormat;
import java.util.Locale;

class ProposalListAdapter extends BaseAdapter {

	final BusProposalActivity activity;

	ProposalListAdapter(BusProposalActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read live from the activity's list, so whoever changes that list must call
		// notifyDataSetChanged afterwards.
		return activity.proposals.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the proposal; code that needs the record must index
		// activity.proposals itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProposalViewHolder holder = null;
		if (convertView != null) {
			holder = (ProposalViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.bus_proposal_list_item, null);
			holder = new ProposalViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.bus_proposal_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.bus_proposal_time);
			convertView.setTag(holder);
		}
		BusProposal record = activity.proposals.get(position);
		holder.titleView.setText(record.getTitle());
		// Uses medium date and time styles in the China locale; a new formatter is built for every
		// bound row.
		holder.timeView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA).format(record.getUpdateTime()));
		return convertView;
	}

	class ProposalViewHolder {
		TextView titleView;
		TextView timeView;
	}
}
