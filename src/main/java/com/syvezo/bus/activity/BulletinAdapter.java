/*
 * Feeds the activity's bulletins list to a list view, one row per bulletin showing its title and
 * publisher. Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusBulletin;

class BulletinAdapter extends BaseAdapter {

    final BusBulletinActivity activity;

    BulletinAdapter(BusBulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads the shared list directly, so the activity has to call
        // notifyDataSetChanged after changing bulletins.
        return activity.bulletins.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled row already carries the holder that was set when it was inflated below.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout_ attributes in the item layout
            // are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_bulletin_list_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.bus_bulletin_title);
            holder.publisherView = (TextView) convertView.findViewById(R.id.bus_bulletin_publish_info);
            convertView.setTag(holder);
        }

        // Both texts are overwritten on every bind, so stale content from a recycled row never
        // shows.
        BusBulletin bulletin = activity.bulletins.get(position);
        holder.titleView.setText(bulletin.getTitle());
        holder.publisherView.setText(bulletin.getPublisher());

        return convertView;
    }

    class ViewHolder {

        TextView titleView;

        TextView publisherView;

    }

}
