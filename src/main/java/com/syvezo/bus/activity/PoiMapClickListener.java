/*
 * Opens RoutePoiMapActivity for one search result, passing its PoiInfo under the "poi" extra and
 * using the adapter's activity both as the intent's context and to start it.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

import com.syvezo.common.model.PoiInfo;

class PoiMapClickListener implements View.OnClickListener {

    final PoiResultAdapter adapter;

    private final PoiInfo info;

    PoiMapClickListener(PoiResultAdapter adapter, PoiInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, RoutePoiMapActivity.class);
        // This putExtra overload compiles only because PoiInfo is Parcelable or Serializable.
        intent.putExtra("poi", info);
        adapter.activity.startActivity(intent);
    }

}
