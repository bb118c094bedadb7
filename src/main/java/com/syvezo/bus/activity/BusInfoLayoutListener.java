/*
 * Applies the tiled station_info_bg background to GraphFragment's info header once the view tree
 * has been laid out, passing Placement.X to ToastUtils.setTiledBackground. It then removes itself
 * from the view tree observer, so this runs on the first global layout only.
 */
package com.syvezo.bus.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.syvezo.bus.R;
import com.syvezo.common.utils.ToastUtils;

class BusInfoLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final GraphFragment fragment;
	private final View headerView;

	BusInfoLayoutListener(GraphFragment graphFragment, View headerView) {
		fragment = graphFragment;
		this.headerView = headerView;
	}

	@Override
	public void onGlobalLayout() {
		ToastUtils.setTiledBackground(fragment.getActivity(), headerView,
				R.drawable.station_info_bg,
				ToastUtils.Placement.X);
		headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
