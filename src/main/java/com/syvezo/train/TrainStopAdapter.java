/*
 * Binds each stop in TrainDetailActivity's stops list to a row. Each row shows the stop number,
 * station name, and arrival, departure and stopover times. Rows are reused through a view holder
 * kept in each view's tag.
 */
package com.syvezo.train;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TrainStopAdapter extends BaseAdapter {
	final TrainDetailActivity activity;

	TrainStopAdapter(TrainDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrainStopViewHolder holder;
		// A recycled row already has its holder, so only new rows inflate the layout and look up
		// views.
		if (convertView != null) {
			holder = (TrainStopViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.train_stop_item, null);
			holder = new TrainStopViewHolder();
			holder.stationNoView = (TextView) convertView
					.findViewById(R.id.station_no);
			holder.stationNameView = (TextView) convertView
					.findViewById(R.id.station_name);
			holder.arriveTimeView = (TextView) convertView
					.findViewById(R.id.arrive_time);
			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.start_time);
			holder.stopoverTimeView = (TextView) convertView
					.findViewById(R.id.stopover_time);
			convertView.setTag(holder);
		}

		// Position indexes the activity's shared list, which is filled before the adapter is set.
		TrainStopInfo stop = activity.stops.get(position);
		holder.stationNoView.setText(stop.getStationNo());
		holder.stationNameView.setText(stop.getStationName());
		holder.arriveTimeView.setText(stop.getArriveTime());
		holder.startTimeView.setText(stop.getStartTime());
		holder.stopoverTimeView.setText(stop.getStopoverTime());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the stop itself, while getItemId is just the position.
		return activity.stops.get(position);
	}

	@Override
	public int getCount() {
		// Row count follows the activity's list directly.
		return activity.stops.size();
	}

	class TrainStopViewHolder {
		TextView stationNoView;
		TextView stationNameView;
		TextView arriveTimeView;
		TextView startTimeView;
		TextView stopoverTimeView;
	}
}
