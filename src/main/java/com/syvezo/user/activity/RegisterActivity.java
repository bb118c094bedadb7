/*
 * Registration form for a new account. onCreate reads an optional "phone" extra from the launching
 * intent. attemptRegist checks the username and the password pair. submitRegistration then shows a
 * progress dialog and calls AccountManager.register with the stored fields and a RegisterCallback.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

public class RegisterActivity extends Activity {

    private AccountManager userService;

    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText verifyPasswordEdit;

    /**
     * Package-private so RegisterCallback in the same package can reach it; it is assigned in
     * submitRegistration.
     */
    ProgressDialog progressDialog;

    private String username;
    private String password;
    private String verifyPassword;
    /**
     * Null when the intent carries no "phone" extra, as when LoginActivity.toRegister opens this
     * screen directly. It is passed to register unchanged.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        userService = AccountManager.getInstance();
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");

        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        verifyPasswordEdit = (EditText) findViewById(R.id.verify_password);
    }

    public void attemptRegist(View view) {
        // Reset errors.
        usernameEdit.setError(null);
        passwordEdit.setError(null);
        verifyPasswordEdit.setError(null);

        // Store values at the time of the attempt.
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        verifyPassword = verifyPasswordEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            passwordEdit.setError(getString(R.string.error_field_required));
            focusView = passwordEdit;
            cancel = true;
        } else if (password.length() < 3 || password.length() > 20) {
            passwordEdit.setError(getString(R.string.error_invalid_password));
            focusView = passwordEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(verifyPassword)) {
            verifyPasswordEdit.setError(getString(R.string.error_field_required));
            focusView = verifyPasswordEdit;
            cancel = true;
        } else if(!password.equals(verifyPassword)) {
            verifyPasswordEdit.setError(getString(R.string.error_match_verify_password));
            focusView = verifyPasswordEdit;
            cancel = true;
        }

        // Check for a valid username.
        if (TextUtils.isEmpty(username)) {
            usernameEdit.setError(getString(R.string.error_field_required));
            focusView = usernameEdit;
            cancel = true;
        } else if (!ToastUtils.isValidUsername(username)) {
            usernameEdit.setError(getString(R.string.error_invalid_username));
            focusView = usernameEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            submitRegistration();
        }
    }

    private void submitRegistration() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_registing), false, false);
        // Sends the fields that attemptRegist stored, so this must only run after that method has
        // filled them.
        userService.register(username, password, phone, new RegisterCallback(this));
    }

    public void back(View view) {
        onBackPressed();
    }
}
