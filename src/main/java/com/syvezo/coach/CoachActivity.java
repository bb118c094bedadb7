/*
 * Builds a two-tab screen in which each tab hosts a whole activity, the coach query form and the
 * coach centre list, started from an Intent given as the tab content. Both tabs share one icon and
 * differ only in label.
 */
package com.syvezo.coach;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class CoachActivity extends TabActivity {
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach);
		tabHost = getTabHost();
		addTab(getString(R.string.coach_query), R.drawable.tab_coach,
				new Intent(this, CoachQueryActivity.class));
		addTab(getString(R.string.coach_center_address), R.drawable.tab_coach,
				new Intent(this, CoachCenterActivity.class));
	}

	/**
	 * Inflates a fresh indicator view for each tab and fills in its icon and label. The label text
	 * is also used as the tab's tag in newTabSpec.
	 */
	private void addTab(String tag, int icon, Intent intent) {
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, null);
		ImageView iconView = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
		iconView.setImageResource(icon);
		TextView labelView = (TextView) tabIndicator.findViewById(R.id.tab_label);
		labelView.setText(tag);
		// With an Intent as content, TabActivity starts that activity inside the tab instead of
		// showing a plain view.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tabIndicator)
				.setContent(intent));
	}
}
