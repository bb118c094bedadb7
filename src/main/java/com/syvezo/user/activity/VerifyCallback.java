/*
 * Handles the result of a request to send a verification code. On success it confirms the send and
 * starts the resend timer; on failure it only shows the message.
 */
package com.syvezo.user.activity;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;

class VerifyCallback implements ResultCallback {

    final VerifyActivity activity;

    VerifyCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object entity) {
        ToastUtils.show(R.string.toast_sent_verify_code);
        // The timer starts only after the server accepts the request, so a failed send does not
        // delay a retry.
        activity.startResendTimer();
    }

    @Override
    public void onFailure(int status, String msg) {
        ToastUtils.show(msg);
    }

}
