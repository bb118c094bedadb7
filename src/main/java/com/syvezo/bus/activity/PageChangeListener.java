/*
 * Keeps BusLineDetailActivity's tabs in step with its ViewPager by passing each newly selected
 * page index to selectTab. The scroll-state and scroll-offset callbacks are left empty, so tabs
 * change only when a page becomes selected.
 */
package com.syvezo.bus.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final BusLineDetailActivity activity;

	PageChangeListener(BusLineDetailActivity paramBusLineDetailActivity) {
		activity = paramBusLineDetailActivity;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		activity.selectTab(paramInt);
	}
}
