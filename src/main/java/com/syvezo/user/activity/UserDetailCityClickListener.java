/*
 * Opens the city picker when the city view is tapped.
 */
package com.syvezo.user.activity;

import android.view.View;

class UserDetailCityClickListener implements View.OnClickListener {

    final UserDetailActivity activity;

    UserDetailCityClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCitySelectDialog(view);
    }

}
