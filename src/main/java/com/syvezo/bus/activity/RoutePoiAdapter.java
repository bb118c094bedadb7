/*
 * Lists the fragment's place history, showing each name, an address line, and an arrow that opens
 * the place on a map. Rows are recycled through a view holder kept in the view tag, and every bind
 * rewires the arrow to that row's current record.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.common.model.PoiInfo;

class RoutePoiAdapter extends BaseAdapter {

	final BusRouteFragment fragment;

	RoutePoiAdapter(BusRouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.history.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder = null;
		if (convertView != null) {
			holder = (PoiViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.poi_info_list_item, null);
			holder = new PoiViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.poi_info_name);
			holder.descView = (TextView) convertView.findViewById(R.id.poi_info_desp);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		}
		PoiInfo record = fragment.history.get(position);
		holder.nameView.setText(record.getName());
		// Type 1 puts a bus-stop label before the address and type 3 a subway-station label; any
		// other type shows the bare address.
		switch (record.getPoiType()) {
		case 1:
			holder.descView.setText("公交站: " + record.getAddress());
			break;
		case 3:
			holder.descView.setText("地铁站: " + record.getAddress());
			break;
		default:
			holder.descView.setText(record.getAddress());
			break;
		}
		// A new listener is set on every bind because a recycled row would otherwise keep opening
		// its previous record.
		holder.arrowView.setOnClickListener(new HistoryPoiMapClickListener(this, record));

		return convertView;
	}

	class PoiViewHolder {
		TextView nameView;
		TextView descView;
		ImageView arrowView;
	}

}
