/*
 * Feeds the activity's poiList into the result ListView, one row per place showing its name and
 * address. Every call reads the list live, so the activity and its handlers call
 * notifyDataSetChanged after changing poiList.
 */
package com.syvezo.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class NearbyPoiAdapter extends BaseAdapter {

    final PoiSearchNearbyActivity activity;

    NearbyPoiAdapter(PoiSearchNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change whenever the list is cleared and reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already carries its ViewHolder as its tag, so the two text views are
        // looked up only once per inflated row.
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            convertView = inflater.inflate(R.layout.search_result_item, null);
            vh = new ViewHolder();
            vh.nameView = (TextView) convertView.findViewById(R.id.name);
            vh.descView = (TextView) convertView.findViewById(R.id.desp);
            convertView.setTag(vh);
        }

        PoiInfo info = this.activity.poiList.get(position);
        vh.nameView.setText(info.name);
        vh.descView.setText(info.address);

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView descView;
    }
}
