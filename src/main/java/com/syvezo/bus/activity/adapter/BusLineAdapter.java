/*
 * Feeds a list view with bus line rows, each showing the line name and the start and end station
 * names joined by " --- ". The adapter keeps the list reference it was given, so it renders
 * whatever that list holds at the time of the next refresh.
 */
package com.syvezo.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusLine;

import java.util.List;

public class BusLineAdapter extends BaseAdapter {
	private Context context;
	List<BusLine> lines;

	public BusLineAdapter(Context context, List<BusLine> lines) {
		this.context = context;
		this.lines = lines;
	}

	public int getCount() {
		return lines.size();
	}

	public Object getItem(int position) {
		return lines.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow list order and are not tied to a particular
	 * line.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row and reads its cached ViewHolder from the tag. Otherwise it inflates
	 * the layout and caches both text views, so findViewById runs only once per row view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.bus_line_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.bus_line_name);
			viewHolder.detailView = (TextView) convertView
					.findViewById(R.id.bus_line_detail);
			convertView.setTag(viewHolder);
		}
		BusLine busLine = lines.get(position);
		viewHolder.nameView.setText(busLine.getLineName());
		viewHolder.detailView.setText(busLine.getStartStationName() + " --- "
				+ busLine.getEndStationName());
		return convertView;
	}

	/**
	 * Caches a row's two text views in the row's tag.
	 */
	class ViewHolder {
		TextView nameView;
		TextView detailView;
	}
}
