/*
 * Lets a signed-in user change their password. onCreate binds the three fields and reads the
 * stored password from AppPreferences. doConfirm checks the form locally, and changePassword then
 * shows a blocking progress dialog and passes the new password to AccountManager with a
 * ChangePasswordCallback. The dialog is held in the package-private progressDialog field, so it
 * must be assigned before the request starts.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvezo.common.utils.AppPreferences;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

public class ChangePasswordActivity extends Activity {

    private AccountManager userService;
    /**
     * Read once in onCreate; doConfirm compares the typed old password against this snapshot, not
     * against a fresh read of the preferences.
     */
    private String savedPassword;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText verifyPasswordEdit;

    /**
     * Package-private so ChangePasswordCallback in the same package can dismiss it; it is null
     * until changePassword runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        userService = AccountManager.getInstance();
        savedPassword = AppPreferences.getInstance().getPassword();
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        newPasswordEdit = (EditText) findViewById(R.id.new_password);
        verifyPasswordEdit = (EditText) findViewById(R.id.verify_password);
    }

    public void doConfirm(View view) {
        // Reset errors.
        oldPasswordEdit.setError(null);
        newPasswordEdit.setError(null);
        verifyPasswordEdit.setError(null);

        // Store values at the time of the attempt.
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String verifyPassword = verifyPasswordEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid new password.
        if (TextUtils.isEmpty(newPassword)) {
            newPasswordEdit.setError(getString(R.string.error_field_required));
            focusView = newPasswordEdit;
            cancel = true;
        } else if (newPassword.length() < 3 || newPassword.length() > 20) {
            newPasswordEdit.setError(getString(R.string.error_invalid_password));
            focusView = newPasswordEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(verifyPassword)) {
            verifyPasswordEdit.setError(getString(R.string.error_field_required));
            focusView = verifyPasswordEdit;
            cancel = true;
        } else if(!newPassword.equals(verifyPassword)) {
            verifyPasswordEdit.setError(getString(R.string.error_match_verify_password));
            focusView = verifyPasswordEdit;
            cancel = true;
        }

        // Check the old password against the saved one.
        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordEdit.setError(getString(R.string.error_field_required));
            focusView = oldPasswordEdit;
            cancel = true;
        } else if (!oldPassword.equals(savedPassword)) {
            oldPasswordEdit.setError(getString(R.string.error_incorrect_password));
            focusView = oldPasswordEdit;
            cancel = true;
        }

        // focusView is never null here when cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            // There was an error; don't attempt change password and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            changePassword(newPassword);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    private void changePassword(String password) {
        // The dialog is not cancelable, so the screen stays blocked until the callback dismisses
        // it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info), false, false);
        userService.changePassword(password, new ChangePasswordCallback(this));
    }
}
