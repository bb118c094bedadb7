/*
 * Shows the host activity's station list as list rows, one row per station in list order. getView
 * reuses a recycled row when one is passed in; otherwise it inflates a new row, looks up its child
 * views once and caches them in a ViewHolder stored as the row's tag. It then fills the holder
 * from the station at that position. The adapter keeps no copy of the data, so count and items
 * come from the activity's list at call time, and list changes appear only after
 * notifyDataSetChanged.
 */
package com.syvezo.bicycle.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.model.BicycleStation;

import java.text.DecimalFormat;

class BicycleStationAdapter extends BaseAdapter {

    private DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Shared owner of the station list and of the favorite-button binding; the adapter reads both
     * but owns neither.
     */
    final BicycleActivity activity;

    BicycleStationAdapter(BicycleActivity activity) {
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
        // The position doubles as the id, so an id follows the row slot, not the station, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView was built by the branch below, so its tag is already a
        // ViewHolder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout root's layout_ attributes are not applied
            // here.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bicycle_station_item, null);
            holder = new ViewHolder();
            holder.stationNumber = (TextView) convertView.findViewById(R.id.bicycle_station_number);
            holder.stationName = (TextView) convertView.findViewById(R.id.bicycle_station_name);
            holder.serviceDesp = (TextView) convertView.findViewById(R.id.bicycle_station_desp);
            holder.borrowStatus = (TextView) convertView.findViewById(R.id.bicycle_borrow_status);
            holder.returnStatus = (TextView) convertView.findViewById(R.id.bicycle_return_status);
            holder.ratio = (ProgressBar) convertView.findViewById(R.id.bicycle_ratio);
            holder.favoriteButton = (Button) convertView.findViewById(R.id.bicycle_favorite_btn);
            convertView.setTag(holder);
        }

        BicycleStation station = activity.stations.get(position);

        holder.stationNumber.setText(station.getStationNumber());
        holder.stationName.setText(station.getStationName());
        // The service time is substituted into a format string resource.
        holder.serviceDesp.setText(String.format(activity.getString(R.string.bicycle_station_desp), station.getServiceTime()));
        holder.borrowStatus.setText(String.valueOf(station.getLastNumber()));
        holder.returnStatus.setText(String.valueOf(station.getFreeNumber()));

        // Fill is lastNumber out of capacity; for example, capacity 20 with lastNumber 5 shows a
        // quarter-full bar.
        holder.ratio.setMax(station.getCapacity());
        holder.ratio.setProgress(station.getLastNumber());

        // The activity sets the favorite button's state and click handler on every bind, because
        // recycled rows carry the previous station's button.
        activity.bindFavoriteButton(holder.favoriteButton, station);

        return convertView;
    }

    class ViewHolder {

        TextView stationNumber;
        TextView stationName;
        TextView serviceDesp;
        TextView borrowStatus;
        TextView returnStatus;
        ProgressBar ratio;
        Button favoriteButton;

    }

}
