/*
 * Login screen with a shortcut. If it is started with the boolean extra "login" set, it skips the
 * form, starts the main activity found by class name and finishes. Otherwise it fills the username
 * and password fields from AppPreferences and checks input in attemptLogin; doSignIn then shows a
 * progress dialog and hands the stored credentials to AccountManager.login with a LoginCallback.
 * Buttons also lead to password recovery and to registration, which goes through phone
 * verification first when a config flag says so.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends Activity implements TextView.OnEditorActionListener {

    /**
     * Resolved by reflection in onCreate, so this module holds no compile-time reference to that
     * class.
     */
    private static final String MAIN_ACTIVITY_CLASS_NAME = "com.syvezo.activity.MainActivity";

    private AccountManager userService;

    private EditText usernameEdit;
    private EditText passwordEdit;

    /**
     * Package-private so LoginCallback in the same package can reach the dialog that doSignIn
     * opens.
     */
    ProgressDialog progressDialog;

    /**
     * Set by attemptLogin and read by doSignIn. The locals of the same names in onCreate shadow
     * these fields and do not fill them.
     */
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.getBooleanExtra("login", false)) {
            try {
                Intent mainActivityIntent = new Intent(this, Class.forName(MAIN_ACTIVITY_CLASS_NAME));
                startActivity(mainActivityIntent);
            } catch (ClassNotFoundException e) {
                // ignore
            }
            // Runs whether or not the main activity class was found, so on this path the login
            // screen never stays open.
            finish();
        } else {
            // Set up the login form.
            setContentView(R.layout.activity_login);

            userService = AccountManager.getInstance();

            AppPreferences prefs = AppPreferences.getInstance();
            String username = prefs.getUsername();
            String password = prefs.getPassword();

            // Set up the login form.
            usernameEdit = (EditText) findViewById(R.id.username);
            usernameEdit.setText(username);

            passwordEdit = (EditText) findViewById(R.id.password);
            passwordEdit.setText(password);
            passwordEdit.setOnEditorActionListener(this);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Only IME_ACTION_UNSPECIFIED starts a login. Returning false leaves the event to the
        // default editor handling.
        if (id == EditorInfo.IME_ACTION_UNSPECIFIED) {
            attemptLogin(textView);
        }
        return false;
    }

    public void recoverPassword(View view) {
        Intent intent = new Intent(this, RecoverPasswordActivity.class);
        startActivity(intent);
    }

    public void toRegister(View view) {
        // Reads the static REGIST_VERIFY field of com.syvezo.AppConfig, with false as the
        // fallback. When it is true, registration starts at VerifyActivity in TYPE_REGISTER mode;
        // otherwise RegisterActivity opens directly, without a phone extra.
        Boolean verify = (Boolean) ToastUtils.getStaticField("com.syvezo.AppConfig", "REGIST_VERIFY", false);
        if (verify) {
            Intent intent = new Intent(this, VerifyActivity.class);
            intent.putExtra("type", VerifyActivity.TYPE_REGISTER);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
        }
    }

    public void attemptLogin(View view) {
        // Reset errors.
        usernameEdit.setError(null);
        passwordEdit.setError(null);

        // Store values at the time of the login attempt.
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();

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
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            doSignIn();
        }
    }

    private void doSignIn() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_signing_in), false, false);
        userService.login(username, password, new LoginCallback(this));
    }
}
