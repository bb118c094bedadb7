/*
 * Shows the about screen and fills its version label from the package's versionName.
 */
package com.syvezo.common.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvezo.common.R;

/**
 * 关于我们: 应用名称、版本和开发单位.
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		try {
			// Reads this app's own versionName, so a name of 1.2 is shown as V1.2; if the lookup
			// fails, the error is only logged and the label keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.version)).setText("V" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		onBackPressed();
	}
}
