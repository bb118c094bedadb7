/*
 * Opens RoutePoiMapActivity in my-location mode, so the map pans to the device's first fix.
 */
package com.syvezo.bus.activity;

import android.content.Intent;
import android.view.View;

class MyLocationClickListener implements View.OnClickListener {

	final BusRouteFragment fragment;
	
	MyLocationClickListener(BusRouteFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				RoutePoiMapActivity.class);
		// No "poi" extra is added, so the map shows no place marker.
		intent.putExtra("mylocation", true);
		fragment.startActivity(intent);
	}

}
