/*
 * Builds one row per bus in BusFragment.buses, reading the fragment's fields directly instead of
 * keeping its own copy. Each row shows the station the bus has reached and its target station,
 * both looked up by index in the fragment's stations list. It also shows the remaining station
 * count and distance. Rows are recycled through a view holder stored as the view tag, and each
 * bind attaches a BusTakeClickListener for that row's bus.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ToastUtils;

class BusListAdapter extends BaseAdapter {
	final BusFragment fragment;

	BusListAdapter(BusFragment paramBusFragment) {
		fragment = paramBusFragment;
	}

	@Override
	public int getCount() {
		return fragment.buses.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.buses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position is returned.
		return position;
	}
	/**
	 * Inflates and caches child views only when no recycled view is supplied; the text and
	 * visibility below are reset on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusItemViewHolder holder;
		if (convertView != null) {
			holder = (BusItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.bus_line_detail_bus_item, null);
			holder = new BusItemViewHolder();
			holder.busIdView = (TextView) convertView
					.findViewById(R.id.bus_id);
			holder.arriveStationView = (TextView) convertView
					.findViewById(R.id.bus_arrive_station);
			holder.targetStationView = (TextView) convertView
					.findViewById(R.id.bus_target_station);
			holder.stationToDestView = (TextView) convertView
					.findViewById(R.id.station_to_dest);
			holder.distanceToDestView = (TextView) convertView
					.findViewById(R.id.distance_to_dest);
			holder.takeBusButton = (Button) convertView
					.findViewById(R.id.take_bus_btn);
			// The bus-id flag is read by name through ToastUtils.getStaticField, with true passed
			// as the third argument. It is read only when a row is inflated, so recycled rows keep
			// the visibility chosen then.
			boolean displayBusId = (Boolean) ToastUtils.getStaticField(
					"com.syvezo.AppConfig", "DISPLAY_BUSID", true);
			if (displayBusId) {
				holder.busIdView.setVisibility(View.VISIBLE);
			} else {
				holder.busIdView.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}
		final BusInfo bus = fragment.buses.get(position);
		holder.busIdView.setText(bus.getDisplayId());
		// getArrvStationNum is used as a list index, so it must fall within the current line's
		// stations or get throws.
		BusStation currentStation = fragment.stations.get(bus.getArrvStationNum());
		holder.arriveStationView.setText(currentStation.getStationName());

		Integer targetNum = bus.getTarget();
		// A bus with no target falls back to the line's last station and hides its take-bus
		// button. Buses with a target show the button again, which recycled rows need.
		if (targetNum == null) {
			targetNum = fragment.stations.size() - 1;
			holder.takeBusButton.setVisibility(View.GONE);
		} else {
			holder.takeBusButton.setVisibility(View.VISIBLE);
		}
		BusStation targetStation = fragment.stations.get(targetNum);
		holder.targetStationView.setText(targetStation.getStationName());

		Integer stationsToDest = bus.getLeftStation();
		// Example: 3 remaining stations shows "3站".
		holder.stationToDestView.setText(stationsToDest + "站");
		if (bus.getLeftDistance() != null) {
			String distance;
			// Example: 2340 metres shows "2.3公里"; exactly 1000 stays in the metre branch and shows
			// "1000米".
			if (bus.getLeftDistance() > 1000) {
				distance = fragment.distanceFormat.format(bus
						.getLeftDistance() / 1000f) + "公里";
			} else {
				distance = bus.getLeftDistance() + "米";
			}
			holder.distanceToDestView.setText(distance);
		} else {
			holder.distanceToDestView.setText("");
		}

		// A new listener is set on every bind, so a recycled button always acts on the bus now
		// shown in this row.
		holder.takeBusButton.setOnClickListener(new BusTakeClickListener(this, bus));
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	class BusItemViewHolder {
		TextView busIdView;
		TextView arriveStationView;
		TextView targetStationView;
		TextView stationToDestView;
		TextView distanceToDestView;
		Button takeBusButton;
	}
}
