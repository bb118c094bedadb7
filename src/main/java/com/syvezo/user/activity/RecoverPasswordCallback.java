/*
 * Handles the result of a password recovery request. A non-empty text returned by the server is
 * shown as the toast; otherwise a default success message is shown. A failure shows the error
 * message instead.
 */
package com.syvezo.user.activity;

import android.text.TextUtils;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;

class RecoverPasswordCallback implements ResultCallback {

    final RecoverPasswordActivity activity;

    RecoverPasswordCallback(RecoverPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();
        // If the entity is null, not a String, or an empty String, the default string resource is
        // used instead.
        if (entity instanceof String && !TextUtils.isEmpty((String) entity)) {
            ToastUtils.show((String) entity);
        } else {
            // The recovery screen stays open after success, so the user can read the message.
            ToastUtils.show(R.string.toast_recover_password_success);
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
