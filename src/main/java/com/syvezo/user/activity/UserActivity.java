/*
 * Profile hub that shows the user's avatar, opens the detail, account and password screens, and
 * logs out after confirmation. loadAvatar fetches the portrait URL from AccountManager; it runs in
 * onCreate and again when UserDetailActivity returns RESULT_OK, so a changed portrait shows on
 * return. finishLogout ends the session and reports RESULT_OK to this activity's caller.
 */
package com.syvezo.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.b_2;
import com.syvezo.user.R;
import com.syvezo.user.utils.AccountManager;

public class UserActivity extends Activity {

    private ImageView avatarView;
    private com.c.a.b.d imageLoader;
    private b_2 displayOptions;
    private AccountManager userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);
        userService = AccountManager.getInstance();
        imageLoader = com.c.a.b.d.a();
        avatarView = (ImageView) findViewById(R.id.user_img);
        displayOptions = new b_2.a()
                .a(R.drawable.userimage)
                .b()
                .c()
                .d();
        loadAvatar();
    }

    private void loadAvatar() {
        String avatar = userService.getPortraitUrl();
        imageLoader.a(avatar, avatarView, displayOptions);
    }

    public void back(View view) {
        onBackPressed();
    }

    public void toUserDetail(View view) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        // Request code 0 is the only one used here, and onActivityResult does not check it.
        startActivityForResult(intent, 0);
    }

    public void toUserAccount(View view) {
        Intent intent = new Intent(this, UserAccountActivity.class);
        startActivity(intent);
    }

    public void toPasswordChange(View view) {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    public void logout(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alert)
                .setMessage(R.string.alert_logout)
                .setPositiveButton(R.string.confirm, new UserDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Package-private. It logs out first, then sets RESULT_OK before finishing, so the caller
     * receives that result.
     */
    final void finishLogout() {
        userService.logout();

        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            loadAvatar();
        }
    }
}
