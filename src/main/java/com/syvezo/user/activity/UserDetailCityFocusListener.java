/*
 * Opens the city picker when the city view gains focus. Focus loss is ignored.
 */
package com.syvezo.user.activity;

import android.view.View;

class UserDetailCityFocusListener implements View.OnFocusChangeListener {

    final UserDetailActivity activity;

    UserDetailCityFocusListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Without this check, the dialog would open again when focus leaves the view.
        if (hasFocus) {
            activity.showCitySelectDialog(view);
        }
    }

}
