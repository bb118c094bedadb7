/*
 * Lists the kinds of places one can look for nearby; tapping one opens PoiSearchNearbyActivity for it.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 周边查询: 类别列表
 * 
 */
public class PoiNearbyActivity extends Activity {

	/**
	 * 周边查询类别, 即检索关键字.
	 */
	private static final String[] CATEGORIES = { "美食", "酒店", "银行", "超市", "加油站", "停车场", "医院", "景点" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_nearby);

		ListView categoryList = (ListView) findViewById(R.id.category_list);
		categoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CATEGORIES));
		categoryList.setOnItemClickListener(new NearbyItemClickListener(this, CATEGORIES));
	}

	public void back(View view) {
		onBackPressed();
	}
}
