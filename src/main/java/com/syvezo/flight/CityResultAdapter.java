/*
 * Feeds FlightCityInputActivity.filteredCities to the result ListView, one row per matching city
 * showing only its local name. It reads the activity's list on every call, so the activity must
 * call notifyDataSetChanged after changing that list.
 */
package com.syvezo.flight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CityResultAdapter extends BaseAdapter {
	final FlightCityInputActivity activity;

	CityResultAdapter(FlightCityInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.filteredCities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.filteredCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id is only meaningful until the filtered list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, which saves a findViewById on
		// each scroll.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item,
					null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			// The description view is hidden once, when the row is inflated; recycled rows keep it
			// gone, so it needs no reset in the reuse branch.
			convertView.findViewById(R.id.desp).setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		CityInfo city = activity.filteredCities.get(position);
		holder.nameView.setText(city.getCityName());
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}
}
