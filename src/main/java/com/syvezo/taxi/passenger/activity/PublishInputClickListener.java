/*
 * Opens the place input screen with poi_search_type 2 and request code 0, so the chosen place
 * returns to the publish activity's onActivityResult.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.Intent;
import android.view.View;

class PublishInputClickListener implements View.OnClickListener {
    PublishInputClickListener(TaxiPublishActivity activity) {
		this.activity = activity;
	}

	final TaxiPublishActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TaxiPoiInputActivity.class);
        intent.putExtra("poi_search_type", 2);
        activity.startActivityForResult(intent, 0);
    }
}
