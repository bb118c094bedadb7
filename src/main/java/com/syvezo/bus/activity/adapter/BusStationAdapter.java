/*
 * Feeds a list view with station rows showing the station name, plus an arrow icon when a click
 * listener is set. Each bind gives the arrow a new ArrowClickListener for that position, which
 * reads the adapter's listener field at click time.
 */
package com.syvezo.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;

import java.util.List;

public class BusStationAdapter extends BaseAdapter {
	private Context context;
	private List<BusStation> stations;
	/**
	 * Package-private so ArrowClickListener can read it. While it is null, every arrow is hidden.
	 */
	OnStationClickListener listener;

	public BusStationAdapter(Context context, List<BusStation> stations) {
		this.context = context;
		this.stations = stations;
	}

	public void setOnStationClickListener(OnStationClickListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return stations.size();
	}

	public Object getItem(int position) {
		return stations.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.bus_station_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.bus_station_name);
			viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(viewHolder);
		}
		BusStation station = stations.get(position);
		viewHolder.nameView.setText(station.getStationName());
		// Visibility and click handler are reset on every bind, because a recycled row may still
		// carry another position's handler or visibility.
		if (listener != null) {
			viewHolder.arrowView.setVisibility(View.VISIBLE);
			viewHolder.arrowView.setOnClickListener(new ArrowClickListener(
					this, position));
		} else {
			viewHolder.arrowView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ImageView arrowView;
	}

	/**
	 * Receives the position of the row whose arrow was tapped.
	 */
	public interface OnStationClickListener {
		void onStationClick(int position);
	}
}
