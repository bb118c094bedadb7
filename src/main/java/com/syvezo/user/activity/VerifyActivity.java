package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvezo.common.utils.SmsObserver;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

public class VerifyActivity extends Activity {

    /**
     * Launch modes read from the "type" extra; when the extra is missing, the mode is
     * TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_REGISTER = 1;

    private AccountManager userService;

    private EditText phoneEdit;
    EditText codeEdit;

    private Button sendCodeButton;
    ProgressDialog progressDialog;

    private ResendTimer resendTimer;

    /**
     * The last phone number read from the field, updated by both sendVerifyCode and
     * attemptVerifyCode. Like codeEdit, progressDialog and type, it is package-private so other
     * classes in this package can read it.
     */
    String phone;
    private String code;
    int type;

    private SmsObserver smsObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify);
        userService = AccountManager.getInstance();

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_DEFAULT);

        phoneEdit = (EditText) findViewById(R.id.regist_phone);
        codeEdit = (EditText) findViewById(R.id.regist_verify);
        sendCodeButton = (Button) findViewById(R.id.send_verify_code);

        ContentResolver contentResolver = getContentResolver();
        smsObserver = new SmsObserver(contentResolver, new SmsCodeHandler(this));
        contentResolver.registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
    }

    public void sendVerifyCode(View v) {
        phone = phoneEdit.getText().toString();
        // There is no separate empty check; an empty field is left to isValidPhoneNumber.
        if (!ToastUtils.isValidPhoneNumber(phone)) {
            ToastUtils.showShortToast(R.string.toast_invalid_phone);
        } else {
            userService.requestVerifyCode(phone, new VerifyCallback(this));
        }
    }

    public void attemptVerifyCode(View v) {
        // Reset errors.
        phoneEdit.setError(null);
        codeEdit.setError(null);

        // Store values at the time of the attempt.
        phone = phoneEdit.getText().toString();
        code = codeEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a verify code.
        if (TextUtils.isEmpty(code)) {
            codeEdit.setError(getString(R.string.error_field_required));
            focusView = codeEdit;
            cancel = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError(getString(R.string.error_field_required));
            focusView = phoneEdit;
            cancel = true;
        } else if (!ToastUtils.isValidPhoneNumber(phone)) {
            phoneEdit.setError(getString(R.string.error_invalid_phone));
            focusView = phoneEdit;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            submitVerifyCode();
        }
    }

    private void submitVerifyCode() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_verifying_code), false, false);
        userService.validateRegisterCode(phone, code, new VerifyResultCallback(this));
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered and the timer stopped before super.onDestroy, so neither
        // keeps acting on this activity after it is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
        cancelResendTimer();
        super.onDestroy();
    }

    private void cancelResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown drives the button at a time.
     */
    final void startResendTimer() {
        cancelResendTimer();
        // Counts down 60 seconds, with a tick every second.
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();
    }

    /**
     * An inner class so it can reach sendCodeButton. Its constructor disables the button at once,
     * and onFinish restores the label and enables it again.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            sendCodeButton.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(R.string.send_verify_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, rounded down; for example, 59500 ms remaining shows as
            // 59.
            sendCodeButton.setText(getString(R.string.resend_verify_code_sec, millisUntilFinished / 1000));
        }
    }
}
