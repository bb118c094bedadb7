/*
 * Handles a click on the UserActivity dialog by finishing the logout, whichever button was
 * pressed.
 */
package com.syvezo.user.activity;

import android.content.DialogInterface;

class UserDialogClickListener implements DialogInterface.OnClickListener {

    final UserActivity activity;

    UserDialogClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishLogout();
    }

}
