/*
 * Opens PoiSearchNearbyActivity for the tapped entry, passing names[position] as the "key" extra
 * it reads as its keyword.
 */
package com.syvezo.poi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

    final PoiNearbyActivity activity;

    private final String[] names;

    NearbyItemClickListener(PoiNearbyActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, PoiSearchNearbyActivity.class);
        // Assumes list positions line up with names; a position past its end throws
        // ArrayIndexOutOfBoundsException.
        intent.putExtra("key", this.names[position]);
        this.activity.startActivity(intent);
    }

}
