/*
 * Settings screen whose public methods taking a View are click handlers: go back, open the about
 * screen, show the help text in a dialog, and start feedback through a_2.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvezo.common.R;
import com.syvezo.common.utils.ToastUtils;
import com.umeng.fb.a_2;

/**
 * 设置: 关于我们、帮助和意见反馈.
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	public void back(View v) {
		onBackPressed();
	}

	public void toAbout(View v) {
		startActivity(new Intent(this, AboutUsActivity.class));
	}

	public void showHelp(View v) {
		ToastUtils.showMessage(this, R.string.waybook_help);
	}

	public void toFeedback(View v) {
		new a_2(this).f();
	}
}
