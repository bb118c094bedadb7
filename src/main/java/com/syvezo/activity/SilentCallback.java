/*
 * Result callback for InitActivity that ignores both success and failure, so the caller gets no
 * reaction to the result.
 */
package com.syvezo.activity;

import com.syvezo.common.utils.ResultCallback;

class SilentCallback implements ResultCallback {
    final InitActivity activity;

    SilentCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int action, Object data) {
    }

    @Override
    public void onFailure(int action, String result) {

    }
}
