/*
 * Renders one row per station of StationListFragment.busLine and reads all of its state from that
 * fragment. Each row gets start, finish or middle-station graphics by position. It gets boarding
 * or alighting marks when it matches fromIndex or toIndex, and a highlighted name and bus count
 * from stationBusCounts. A nearby-bicycle button appears on marked rows when the region has the
 * bike function, and it is bound to the row's station.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusStation;

class BusStationListAdapter extends BaseAdapter {
	final StationListFragment fragment;

	BusStationListAdapter(StationListFragment stationListFragment) {
		fragment = stationListFragment;
	}

	/**
	 * A null station list yields zero rows; getItem and getView expect a non-null list.
	 */
	@Override
	public int getCount() {
		return fragment.busLine.getStations() == null ? 0 : fragment.busLine.getStations()
				.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.busLine.getStations().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView != null) {
			holder = (StationViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.bus_line_detail_station_item, null);
			holder = new StationViewHolder();
			holder.stationImage = (ImageView) convertView
					.findViewById(R.id.station_img);
			holder.lineImage = (ImageView) convertView
					.findViewById(R.id.station_line);
			holder.comingBackground = (ImageView) convertView
					.findViewById(R.id.station_coming_bg);
			holder.startImage = (ImageView) convertView
					.findViewById(R.id.station_start_img);
			holder.finishImage = (ImageView) convertView
					.findViewById(R.id.station_finish_img);
			holder.onImage = (ImageView) convertView
					.findViewById(R.id.station_on_img);
			holder.offImage = (ImageView) convertView
					.findViewById(R.id.station_off_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bus_line_detail_station_name);
			holder.intimeView = (TextView) convertView
					.findViewById(R.id.bus_line_detail_station_intime);
			holder.nearbyButton = (Button) convertView.findViewById(R.id.bicycle_nearby_btn);
			convertView.setTag(holder);
		}
		// Example with 10 stations: row 0 shows the start image, row 9 the finish image, and rows
		// 1 to 8 the station and line images. With a single station, row 0 takes the start branch.
		if (position == 0) {
			holder.startImage.setVisibility(View.VISIBLE);
			holder.finishImage.setVisibility(View.GONE);
			holder.stationImage.setVisibility(View.GONE);
			holder.lineImage.setVisibility(View.GONE);
		} else if (position == getCount() - 1) {
			holder.startImage.setVisibility(View.GONE);
			holder.finishImage.setVisibility(View.VISIBLE);
			holder.stationImage.setVisibility(View.GONE);
			holder.lineImage.setVisibility(View.GONE);
		} else {
			holder.startImage.setVisibility(View.GONE);
			holder.finishImage.setVisibility(View.GONE);
			holder.stationImage.setVisibility(View.VISIBLE);
			holder.lineImage.setVisibility(View.VISIBLE);
		}

		// On marked rows the button is only ever made visible; it is hidden only in the unmarked
		// branch below.
		boolean enableBicycle = fragment.regionManager.hasFunction("bike");
		// An index of -1 matches no row, so with nothing chosen every row takes the last branch.
		if (position == fragment.fromIndex) {
			holder.onImage.setVisibility(View.VISIBLE);
			holder.offImage.setVisibility(View.GONE);
			if (enableBicycle) {
				holder.nearbyButton.setVisibility(View.VISIBLE);
			}
		} else if (position == fragment.toIndex) {
			holder.onImage.setVisibility(View.GONE);
			holder.offImage.setVisibility(View.VISIBLE);
			if (enableBicycle) {
				holder.nearbyButton.setVisibility(View.VISIBLE);
			}
		} else {
			holder.onImage.setVisibility(View.GONE);
			holder.offImage.setVisibility(View.GONE);
			holder.nearbyButton.setVisibility(View.GONE);
		}
		final BusStation station = fragment.busLine.getStations().get(position);
		holder.nameView.setText(station.getStationName());
		// Counts are read one position back, so a bus counted at position p lights up row p + 1.
		// Example: {4: 2} makes row 5 green with a count of 2, while row 4 stays plain. Row 0
		// reads key -1.
		if (fragment.stationBusCounts.get(position - 1) > 0) {
			holder.nameView.setTextColor(fragment.getResources().getColor(
					R.color.green_text));
			holder.intimeView.setText(String.format(
					fragment.getString(R.string.bus_line_station_intime),
					fragment.stationBusCounts.get(position - 1)));
			// The coming background is limited to middle rows, so start and finish rows keep their
			// own images even when a bus is counted for them.
			if (position > 0 && position < getCount() - 1) {
				holder.comingBackground.setVisibility(View.VISIBLE);
			} else {
				holder.comingBackground.setVisibility(View.GONE);
			}
		} else {
			holder.nameView.setTextColor(fragment.getResources().getColor(
					R.color.black_text));
			// Rows without buses still show the intime text, formatted with 0.
			holder.intimeView.setText(String.format(
					fragment.getString(R.string.bus_line_station_intime), 0));
			holder.comingBackground.setVisibility(View.GONE);
		}
		// Rebound on every bind, so a recycled button opens the bicycle view for the station now
		// in this row.
		holder.nearbyButton.setOnClickListener(new BicycleNearbyClickListener(this, station));
		return convertView;
	}

	/**
	 * Holds a row's child views, found once at inflation and stored as the view tag.
	 */
	class StationViewHolder {
		TextView nameView;
		TextView intimeView;
		ImageView stationImage;
		ImageView comingBackground;
		ImageView lineImage;
		ImageView startImage;
		ImageView finishImage;
		ImageView onImage;
		ImageView offImage;
		Button nearbyButton;
	}
}
