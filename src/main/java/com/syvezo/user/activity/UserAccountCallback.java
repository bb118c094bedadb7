/*
 * Closes the account screen once the account update succeeds. On failure it shows the server's
 * message and keeps the screen open so the user can try again.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserAccountCallback implements ResultCallback {

    final UserAccountActivity activity;

    UserAccountCallback(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
