/*
 * A horizontal row of ImageViews, one per page. The dot at the current index shows onRes and every
 * other dot shows offRes. setup rebuilds the row and marks the first dot, and setCurrentIndex
 * redraws all dots.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 页面指示器: 每页一个圆点, 当前页为选中图片, 其余为未选中图片.
 */
public class PageIndicator extends LinearLayout {

	private int onRes;
	private int offRes;
	private int currentIndex;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置页数和指示图片, 选中第一页.
	 */
	public void setup(int count, int onRes, int offRes) {
		this.onRes = onRes;
		this.offRes = offRes;
		// Old dots are dropped on every setup. With count 0 the row stays empty and
		// setCurrentIndex(0) has nothing to draw.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 0, 4, 0);
			addView(dot);
		}
		setCurrentIndex(0);
	}

	/**
	 * The index is not range-checked. For example, with 3 dots and index 5, no child matches, so
	 * every dot shows offRes.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == currentIndex ? onRes : offRes);
		}
	}
}
