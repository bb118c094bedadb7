/*
 * Displays one bulletin from the "publish", "title" and "content" string extras of its Intent;
 * back acts like the back key.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;

public class BusBulletinDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_bulletin_detail);
        // These keys must match the ones BusBulletinActivity.onItemClick puts in the Intent.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.bus_bulletin_publish_info)).setText(intent.getStringExtra("publish"));
        ((TextView) findViewById(R.id.bus_bulletin_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.bus_bulletin_content)).setText(intent.getStringExtra("content"));
    }

    public void back(View view) {
        onBackPressed();
    }
}
