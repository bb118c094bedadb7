/*
 * A RadioGroup that, once inflated, gives its first child the left segment background, its last
 * child the right one, and every child between them the middle one.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.syvezo.common.R;

/**
 * 分段选择控件：一组横排的单选按钮，左、中、右按钮使用对应的分段背景.
 * 
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// This case is tested before the last-child case, so a single child gets only the left
			// background, and two children get left and right with no middle. Children added after
			// inflation keep their own backgrounds.
			if (i == 0) {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_left);
			} else if (i == count - 1) {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_right);
			} else {
				getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
			}
		}
	}
}
