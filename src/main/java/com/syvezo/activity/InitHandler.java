/*
 * Handles messages posted to the startup screen, keyed by message code. Code 1 ends startup: it
 * opens the login screen when no user is logged in and the main screen otherwise, then closes the
 * startup activity. Codes 2 and 4 only change the status text under the logo, and any other code
 * is ignored.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvezo.user.activity.LoginActivity;

import insigma.waybook.R;

class InitHandler extends Handler {
    final InitActivity activity;

    InitHandler(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Class<?> next;
                if (!activity.userManager.isLoggedIn()) {
                    next = LoginActivity.class;
                } else {
                    next = MainActivity.class;
                }

                Intent intent = new Intent(activity.getApplication(), next);
                activity.startActivity(intent);
                // Finishing removes the startup screen from the back stack, so going back from the
                // next screen does not return here.
                activity.finish();

                break;
            case 2:
                activity.logoMessage.setText(R.string.update_local_server);
                break;
            case 4:
                activity.logoMessage.setText(R.string.user_auto_login);
                break;
            default:
                break;
        }
    }

}
