/*
 * Edits the current user's email and phone number. onCreate fills the form from
 * AccountManager.getCurrentUser. doConfirm validates the non-empty fields, skips the request when
 * nothing changed, and otherwise sends a UserInfo holding only the id, email and cellphone. Taps
 * on the phone field go to UserAccountVerifyClickListener. When a started activity returns
 * RESULT_OK with a "phone" extra, onActivityResult passes that number to authenticateTaxiUser,
 * which calls AccountManager.updateCellphone.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.AccountManager;

public class UserAccountActivity extends Activity {

    private AccountManager userService;

    private UserInfo userInfo;

    private EditText emailEdit;
    /**
     * Package-private, like progressDialog, so the listener and callback classes in this package
     * can reach it.
     */
    EditText phoneEdit;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_account);

        userService = AccountManager.getInstance();
        // Kept unchanged as the baseline for the no-change check and as the source of the id sent
        // with updates.
        userInfo = userService.getCurrentUser();

        TextView usernameView = (TextView) findViewById(R.id.username);
        usernameView.setText(userInfo.getUserName());

        emailEdit = (EditText) findViewById(R.id.email);
        emailEdit.setText(userInfo.getEmail());
        phoneEdit = (EditText) findViewById(R.id.phone);

        String phone = userInfo.getCellphone();
        phoneEdit.setText(phone);
        phoneEdit.setOnClickListener(new UserAccountVerifyClickListener(this));
    }

    public void doConfirm(View view) {
        // Reset errors.
        emailEdit.setError(null);
        phoneEdit.setError(null);

        String email = emailEdit.getText().toString();
        String phone = phoneEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Both fields are optional: an empty value passes, a non-empty email needs an "@", and a
        // non-empty phone must pass isValidPhoneNumber. The phone is checked second, so its error
        // takes focus when both fail.
        if (!TextUtils.isEmpty(email) && !email.contains("@")) {
            emailEdit.setError(getString(R.string.error_invalid_email));
            focusView = emailEdit;
            cancel = true;
        }
        if (!TextUtils.isEmpty(phone) && !ToastUtils.isValidPhoneNumber(phone)) {
            phoneEdit.setError(getString(R.string.error_invalid_phone));
            focusView = phoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // If the stored email or phone is null, equals returns false, so even an empty field
            // counts as a change and a request is sent.
            if (email.equals(userInfo.getEmail()) && phone.equals(userInfo.getCellphone())) {
                ToastUtils.showShortToast(R.string.toast_user_info_not_change);
            } else {
                // This local shadows the field. It carries only the id and the two edited values,
                // not the rest of the profile.
                UserInfo userInfo = new UserInfo();
                userInfo.setId(this.userInfo.getId());
                userInfo.setEmail(email);
                userInfo.setCellphone(phone);
                progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_storing_user_info), false, false);
                userService.updateUser(userInfo, new UserAccountCallback(this));
            }
        }
    }

    private void authenticateTaxiUser(String phone) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_authing_taxi_user), false, false);
        // The phone is handed to the callback as well as to the request.
        userService.updateCellphone(phone, new UserAccountTextCallback(this, phone));
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any RESULT_OK result is treated as carrying the phone to
        // authenticate.
        if (resultCode == RESULT_OK) {
            String phone = data.getStringExtra("phone");
            authenticateTaxiUser(phone);
        }
    }
}
