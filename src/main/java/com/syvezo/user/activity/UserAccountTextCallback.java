/*
 * Applies a phone change to the account screen only after the server confirms it. The new text is
 * captured when the callback is created.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserAccountTextCallback implements ResultCallback {

    final UserAccountActivity activity;
    private final String       text;

    UserAccountTextCallback(UserAccountActivity activity, String text) {
        this.activity = activity;
        // Kept until onSuccess, so the field only shows the value the server accepted.
        this.text = text;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();
        // On failure the field keeps its old text.
        activity.phoneEdit.setText(text);
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
