/*
 * Shows the activity's stations list, one station name per row. Every call reads that list
 * directly, so whoever changes it must then call notifyDataSetChanged. Each row stores its views
 * in a holder kept in the view's tag.
 */
package com.syvezo.train;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TrainStationAdapter extends BaseAdapter {
    final TrainStationInputActivity activity;

    TrainStationAdapter(TrainStationInputActivity activity) {
        super();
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
        // The position serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainStationViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries its holder, so findViewById runs only once per
            // inflated row.
            holder = (TrainStationViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item, null);
            holder = new TrainStationViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            // The description view is hidden once, when the row is inflated. Recycled rows skip
            // this branch but stay hidden from that first pass.
            convertView.findViewById(R.id.desp).setVisibility(View.GONE);
            convertView.setTag(holder);
        }

        TrainStation station = activity.stations.get(position);
        holder.nameView.setText(station.getStationName());
        return convertView;
    }

    class TrainStationViewHolder {
        TextView nameView;
    }
}
