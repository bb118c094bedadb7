/*
 * Opens the phone dialer with a tel: URI built from the text the activity's phone field shows at
 * click time. The number is only prefilled; no call is placed.
 */
package com.syvezo.bicycle.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {

    final BicycleDetailActivity activity;

    PhoneClickListener(BicycleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneText.getText()));
        activity.startActivity(intent);
    }

}
