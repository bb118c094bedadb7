/*
 * Recovers a password by phone or by email, with the mode chosen in a radio group.
 * RecoverModeChangeListener is given this activity and reacts to mode switches. A single progress
 * dialog is built in onCreate and reused. attemptRecoverPassword checks only the field for the
 * active mode and, if it is valid, shows the dialog and calls the matching AccountManager reset
 * method with a RecoverPasswordCallback.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

/**
 * A recover screen that offers recover via phone number/email
 */
public class RecoverPasswordActivity extends Activity {

    private AccountManager userService;
    /**
     * Package-private, like emailEdit and progressDialog, so classes in this package such as the
     * mode listener and the callback can reach them.
     */
    EditText phoneEdit;
    EditText emailEdit;
    private RadioGroup modeGroup;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userService = AccountManager.getInstance();
        setContentView(R.layout.activity_recover_password);

        // Set up the recover password form.
        phoneEdit = (EditText) findViewById(R.id.phone);
        emailEdit = (EditText) findViewById(R.id.email);

        modeGroup = (RadioGroup) findViewById(R.id.recover_password_mode);
        modeGroup.setOnCheckedChangeListener(new RecoverModeChangeListener(this));

        // Built once and only shown per attempt, unlike the other screens, which create a new
        // dialog for each request. It is not cancelable.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.progress_recovering_password));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
    }

    public void attemptRecoverPassword(View view) {
        RecoverPasswordCallback callback = new RecoverPasswordCallback(this);
        // If no mode button is checked, the id is -1, no branch matches, and the tap does nothing.
        int id = modeGroup.getCheckedRadioButtonId();
        if (id == R.id.by_phone) {
            // Reset errors.
            phoneEdit.setError(null);

            // Store values at the time of the attempt.
            String phone = phoneEdit.getText().toString();

            // Only one field is validated and only its error is reset; the field for the other
            // mode keeps any earlier error.
            if (TextUtils.isEmpty(phone)) {
                phoneEdit.setError(getString(R.string.error_field_required));
                phoneEdit.requestFocus();
            } else if (!ToastUtils.isValidPhoneNumber(phone)) {
                phoneEdit.setError(getString(R.string.error_invalid_phone));
                phoneEdit.requestFocus();
            } else {
                progressDialog.show();
                userService.resetPasswordByPhone(phone, callback);
            }
        } else if (id == R.id.by_email) {
            // Reset errors.
            emailEdit.setError(null);

            // Store values at the time of the attempt.
            String email = emailEdit.getText().toString();

            if (TextUtils.isEmpty(email)) {
                emailEdit.setError(getString(R.string.error_field_required));
                emailEdit.requestFocus();
            } else if (!email.contains("@")) {
                emailEdit.setError(getString(R.string.error_invalid_email));
                emailEdit.requestFocus();
            } else {
                progressDialog.show();
                userService.resetPasswordByEmail(email, callback);
            }
        }
    }

    public void back(View view) {
        onBackPressed();
    }
}
