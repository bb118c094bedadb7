/*
 * Binds GridItem entries to GridItemView tiles for the home-page grid. Recycled views are reused
 * through a holder stored in each view's tag. Each bind sets the tile's size type, background
 * colour, title and icon from the item's resource ids.
 */
package com.syvezo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import insigma.waybook.R;

import java.util.List;

class GridAdapter extends ArrayAdapter<GridItem> {

    private Context context;

    public GridAdapter(Context context, int resource, List<GridItem> gridItems) {
        super(context, resource, gridItems);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        GridViewHolder holder;
        // A new tile inflates its own layout in its constructor, so the label and icon lookups run
        // once and are cached in the holder. Recycled views must be GridItemViews created here,
        // because both the tag cast and the view cast depend on it.
        if (convertView == null) {
            v = new GridItemView(context);
            holder = new GridViewHolder();
            holder.label = (TextView) v.findViewById(R.id.label);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GridViewHolder) v.getTag();
        }
        ((GridItemView) v).setGridType(getItem(position).gridType);
        v.setBackgroundResource(getItem(position).backgroundRes);
        holder.label.setText(getItem(position).titleRes);
        holder.icon.setImageResource(getItem(position).iconRes);
        return v;
    }

    static class GridViewHolder {

        TextView label;
        ImageView icon;
    }

}
