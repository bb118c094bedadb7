/*
 * Handles the result of a registration request. On success it returns to the login screen and
 * closes the registration screen; on failure it shows the message and leaves the form open.
 */
package com.syvezo.user.activity;

import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class RegisterCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();

        Intent intent = new Intent(activity, LoginActivity.class);
        // Sets the "login" extra to true, which LoginActivity can read when it starts.
        intent.putExtra("login", true);
        // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
        // removed and it comes back to the front instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
