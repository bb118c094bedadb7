/*
 * Handles the result of checking the verification code. Registration verification goes on to the
 * register screen; any other type returns the verified phone to the screen that called and closes.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

class VerifyResultCallback implements ResultCallback {

    final VerifyActivity activity;

    VerifyResultCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        activity.progressDialog.dismiss();
        // verify type 1: continue with registration
        if (activity.type == 1) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            // The phone is passed on so the register screen has it. The verify screen is not
            // finished, so it stays on the back stack.
            intent.putExtra("phone", activity.phone);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", activity.phone);
            // Returns the phone under the key "phone" with RESULT_OK to the caller, for example
            // the account screen's request code 0.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
        activity.progressDialog.dismiss();
    }

}
