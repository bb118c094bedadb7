/*
 * Runs the delayed place search: on message 1 it reads the search box, empties the result list
 * when the box is empty, and otherwise shows the progress bar and searches the current city for
 * the text.
 */
package com.syvezo.bus.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class PoiSearchHandler extends Handler {

    final RouteSearchPoiActivity activity;

    PoiSearchHandler(RouteSearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                String text = activity.searchEdit.getText().toString();
                // An empty box skips the search call and only clears the rows.
                if (TextUtils.isEmpty(text)) {
                    activity.poiList.clear();
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.progress.setVisibility(View.VISIBLE);
                    // The answer arrives later through PoiSearchListener, which hides the progress
                    // bar and refills poiList.
                    activity.poiSearcher.poiSearchInCity(activity.regionManager.getCurrentCity(), text);
                }
                break;
        }
    }

}
