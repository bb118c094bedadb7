/*
 * Stands in for ComboSeekBar (com.infteh.comboseekbar): a row of the adapter's labels, one of them selected
 * (marked by its colour). Tapping a label selects it and calls the item click listener with its position.
 */
package com.infteh.comboseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out one equal-width label per string and marks the selected one by colour; a tap finds the
 * label's child index, selects it, then calls the listener with a null parent and that index as
 * both position and id.
 */
public class ComboSeekBar extends LinearLayout implements View.OnClickListener {

    private AdapterView.OnItemClickListener itemClickListener;

    public ComboSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(List<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == position);
            item.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
            item.setBackgroundColor(i == position ? 0xFF3388DD : Color.TRANSPARENT);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View item) {
        int position = indexOfChild(item);
        setSelection(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, item, position, position);
        }
    }
}
