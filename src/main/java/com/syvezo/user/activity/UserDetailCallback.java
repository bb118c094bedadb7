/*
 * Closes the user detail screen once the detail update succeeds. A failure shows the error message
 * and keeps the screen open.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class UserDetailCallback implements ResultCallback {

    final UserDetailActivity activity;

    UserDetailCallback(UserDetailActivity activity) {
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
