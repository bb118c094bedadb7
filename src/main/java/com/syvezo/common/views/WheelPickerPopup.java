/*
 * A full-width wheel picker popup. The caller supplies the adapter and the starting index, and
 * confirm reports the popup together with the wheel's position. value is an opaque tag, so one
 * listener shared by several pickers can tell them apart. Either button dismisses the popup.
 */
package com.syvezo.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvezo.common.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * <pre>
 * 滚轮选择器：从底部弹出，确定时把选中项的位置通知监听者；
 * value 由调用者存放，用于区分同一选择器的不同用途
 * </pre>
 */
public class WheelPickerPopup extends PopupWindow implements View.OnClickListener {

	public static interface OnConfirmListener {
		public void onConfirm(WheelPickerPopup wheelPickerPopup, int index);
	}

	private WheelView wheelView;
	private OnConfirmListener confirmListener;
	private Object value;
	/**
	 * The last requested index. setViewAdapter re-applies it, so setCurrentItem may be called
	 * before or after the adapter is set.
	 */
	private int currentItem;

	public WheelPickerPopup(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_setting, null);
		setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		wheelView = (WheelView) view.findViewById(R.id.wheel);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		wheelView.setViewAdapter(adapter);
		// 先设置的选中项在换上新的选项后仍然有效
		wheelView.setCurrentItem(currentItem, false);
	}

	public WheelViewAdapter getViewAdapter() {
		return wheelView.getViewAdapter();
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		// Also applied right away, so an index set after the adapter takes effect at once without
		// waiting for a new adapter.
		wheelView.setCurrentItem(index, false);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.confirmListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn && confirmListener != null) {
			// Reports the wheel's live position rather than currentItem, so any scrolling the user
			// did after setCurrentItem counts.
			confirmListener.onConfirm(this, wheelView.getCurrentItem());
		}
		dismiss();
	}
}
