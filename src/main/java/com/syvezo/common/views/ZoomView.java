/*
 * A FrameLayout that passes every touch to a ScaleGestureDetector and scales all children around
 * the pinch focus, within 1 to 3 times. Touches are still dispatched normally, so children keep
 * receiving taps.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可缩放的容器: 双指缩放其中的内容(1至3倍), 单击仍交给内容处理.
 */
public class ZoomView extends FrameLayout {

	private static final float MAX_SCALE = 3f;

	private float scale = 1f;
	private ScaleGestureDetector detector;

	public ZoomView(Context context) {
		this(context, null);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// The scale is cumulative: each step multiplies it and then clamps it. For
				// example, 2.5 × 1.5 = 3.75 becomes 3, and 1 × 0.8 = 0.8 stays at 1.
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// The pivot follows the current focus on every step, so zooming centres on
					// where the fingers are.
					child.setPivotX(d.getFocusX());
					child.setPivotY(d.getFocusY());
					child.setScaleX(scale);
					child.setScaleY(scale);
				}
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event first, but its result is ignored, so children always get
		// the event as well.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
