/*
 * Result callback for InitActivity whose success and failure handlers both do nothing, so the
 * call's outcome is ignored.
 */
package com.syvezo.activity;

import com.syvezo.common.utils.ResultCallback;

class IdleCallback implements ResultCallback {
    final InitActivity activity;

    IdleCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int action, Object data) {

    }

    @Override
    public void onFailure(int action, String result) {

    }
}
