/*
 * Binds CoachCenterActivity's stations list to rows that show name, address and phone. Each
 * recycled row keeps its looked-up text views in a holder stored as the view tag.
 */
package com.syvezo.coach;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StationAdapter extends BaseAdapter {
	final CoachCenterActivity activity;

	StationAdapter(CoachCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder viewHolder;
		// A recycled row already has its holder in the tag, so it needs no new inflate or
		// findViewById calls.
		if (convertView != null) {
			viewHolder = (StationViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.activity);
			convertView = inflater.inflate(R.layout.coach_station_item, null);
			viewHolder = new StationViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.station_name);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			viewHolder.phoneView = (TextView) convertView
					.findViewById(R.id.phone);
			convertView.setTag(viewHolder);
		}

		// Reads the activity's list live, so getCount and getView agree only while that list is
		// changed on the UI thread and the adapter is notified afterwards.
		CoachStationInfo station = this.activity.stations.get(position);
		viewHolder.nameView.setText(station.getStationName());
		viewHolder.addressView.setText(station.getAddress());
		viewHolder.phoneView.setText(station.getPhone());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return this.activity.stations.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.stations.size();
	}

	class StationViewHolder {
		TextView nameView;
		TextView addressView;
		TextView phoneView;

		StationViewHolder() {

		}
	}
}
