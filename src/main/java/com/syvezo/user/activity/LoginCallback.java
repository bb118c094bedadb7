/*
 * Handles the result of a login request: on success it closes the progress dialog, opens the main
 * screen and closes the login screen. On failure it shows the message and keeps the user on the
 * login screen.
 */
package com.syvezo.user.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class LoginCallback implements ResultCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        // The dialog is dismissed in both callbacks, so it must already be showing when the
        // request is sent.
        activity.progressDialog.dismiss();

        try {
            // The main screen is looked up by name at run time; if the lookup throws, no screen is
            // started.
            Intent intent = new Intent(activity, Class.forName("com.syvezo.activity.MainActivity"));
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }

        // Runs whether or not the main screen was started.
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
