/*
 * Handles a tap on an AdvertView: it records one click entry for the view's advert in that view's
 * clickInfo, then opens the advert's tarUrl with an ACTION_VIEW intent.
 */
package com.syvezo.advert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Date;

class AdvertClickListener implements View.OnClickListener {

    final AdvertView view;

    private final Context context;

    AdvertClickListener(AdvertView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // These three lists stay aligned by index: the advert id, the click time in milliseconds
        // and a count of 1 for each tap.
        this.view.clickInfo.ads.add(this.view.advert.id);
        this.view.clickInfo.statTimes.add(new Date().getTime());
        this.view.clickInfo.nums.add(1);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.view.advert.tarUrl));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        context.startActivity(intent);
    }

}
