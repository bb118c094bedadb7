/*
 * Binds each road condition in TrafficActivity's shared list to a row. Each row shows the title,
 * publishing department, begin and recovery times, and a common or anomaly flag. Rows are reused
 * through a view holder stored as the view's tag.
 */
package com.syvezo.traffic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class TrafficListAdapter extends BaseAdapter {
	final TrafficActivity activity;

	TrafficListAdapter(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.roadConditions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the RoadCondition at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrafficItemViewHolder holder;
		// A recycled view already carries its holder, so the inflate and lookups below run only
		// for new views.
		if (convertView != null) {
			holder = (TrafficItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.traffic_list_item, null);
			holder = new TrafficItemViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.traffic_title);
			holder.publisherView = (TextView) convertView
					.findViewById(R.id.traffic_publisher);
			holder.beginTimeView = (TextView) convertView
					.findViewById(R.id.begin_time);
			holder.recoveringTimeView = (TextView) convertView
					.findViewById(R.id.recoving_time);
			holder.flagView = (ImageView) convertView
					.findViewById(R.id.traffic_flag);
			convertView.setTag(holder);
		}

		RoadCondition item = activity.roadConditions.get(position);
		holder.titleView.setText(item.getTitle());
		holder.publisherView.setText(item.getDepartment());
		// Formatted with the activity's shared month-day hour:minute pattern.
		holder.beginTimeView.setText(activity.dateFormat.format(item
				.getBeginTime()));
		holder.recoveringTimeView.setText(activity.dateFormat.format(item
				.getRecovingTime()));
		// A title containing one of the anomaly words, such as 施工, gets the anomaly icon; a null
		// title gets the common icon.
		if (RoadConditionApi.isNormalCondition(item.getTitle())) {
			holder.flagView.setImageResource(R.drawable.traffic_common);
		} else {
			holder.flagView.setImageResource(R.drawable.traffic_anomaly);
		}
		return convertView;
	}

	class TrafficItemViewHolder {
		TextView titleView;
		TextView publisherView;
		TextView beginTimeView;
		TextView recoveringTimeView;
		ImageView flagView;
	}
}
