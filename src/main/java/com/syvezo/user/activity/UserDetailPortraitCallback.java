/*
 * Handles the result of a portrait upload. On success it shows the uploaded image in the avatar
 * view, gives a toast, and marks the screen's result as OK. On failure it shows the error message.
 */
package com.syvezo.user.activity;

import android.app.Activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;

import java.io.File;

class UserDetailPortraitCallback implements ResultCallback {

    final UserDetailActivity activity;
    private final String     path;

    UserDetailPortraitCallback(UserDetailActivity activity, String path) {
        this.activity = activity;
        // The local file path sent in the upload, read again on success to draw the new avatar.
        this.path = path;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();
        // The bitmap is loaded from the local file, not the server, and sized to the view's
        // measured width and height.
        activity.avatarView.setImageBitmap(ToastUtils.loadBitmap(new File(path), activity.avatarView.getMeasuredWidth(),
                activity.avatarView.getMeasuredHeight()));
        ToastUtils.show(R.string.toast_update_portrait_success);
        // The screen stays open; RESULT_OK is only delivered to the caller when the activity later
        // finishes.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
