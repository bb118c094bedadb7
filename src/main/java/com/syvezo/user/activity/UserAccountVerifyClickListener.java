/*
 * Opens the verification screen from the account screen and waits for its result.
 */
package com.syvezo.user.activity;

import android.content.Intent;
import android.view.View;

class UserAccountVerifyClickListener implements View.OnClickListener {

    final UserAccountActivity activity;

    UserAccountVerifyClickListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        // Request code 0. VerifyResultCallback returns the verified phone to this request with
        // RESULT_OK.
        activity.startActivityForResult(intent, 0);
    }

}
