/*
 * Shows the activity's station list in a list view and reads activity.stations directly, so the
 * activity must call notifyDataSetChanged after changing that list.
 */
package com.syvezo.coach;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class StationListAdapter extends BaseAdapter {
    final CoachStationInputActivity activity;

    StationListAdapter(CoachStationInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.stations.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a station when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder holder;
        if (convertView != null) {
            holder = (StationViewHolder) convertView.getTag();
        } else {
            // A row view is built only when none is available to recycle; recycled rows reuse the
            // holder stored in their tag and skip the findViewById calls.
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item, null);
            holder = new StationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            // The description line is hidden only here, which is enough because recycled views
            // keep it hidden.
            convertView.findViewById(R.id.desp).setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        CoachStation station = activity.stations.get(position);
        holder.nameView.setText(station.getStationName());

        return convertView;
    }

    class StationViewHolder {
        TextView nameView;
    }
}
