/*
 * Receives the outcome of AccountManager.changePassword for ChangePasswordActivity. On success it
 * dismisses the activity's progress dialog, shows a success toast and closes the screen. On
 * failure it shows the given message and dismisses the dialog, leaving the form open for another
 * attempt.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;

class ChangePasswordCallback implements ResultCallback {

    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        activity.progressDialog.dismiss();
        ToastUtils.showShortToast(R.string.toast_change_password_success);
        activity.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showShortToast(message);
        activity.progressDialog.dismiss();
    }
}
