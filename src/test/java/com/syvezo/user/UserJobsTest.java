/*
 * Runs each account task through its screens against the local user server: sign-in, registration,
 * phone verification from an incoming SMS, password recovery and change, profile and portrait
 * edits, the token service and sign-out. Helpers build the next activity from the started intent
 * and pump the main looper until a condition or a toast appears. Another helper creates a fresh
 * signed-in account through AccountManager, so tests that change an account leave the seed account
 * alone. Effects on the server are read back through UserEndpoints, and the app's state through
 * AccountManager and AppPreferences.
 */
package com.syvezo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.server.LocalServer;
import com.syvezo.server.UserEndpoints;
import com.syvezo.user.activity.ChangePasswordActivity;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.activity.RecoverPasswordActivity;
import com.syvezo.user.activity.RegisterActivity;
import com.syvezo.user.activity.UserAccountActivity;
import com.syvezo.user.activity.UserActivity;
import com.syvezo.user.activity.UserDetailActivity;
import com.syvezo.user.activity.VerifyActivity;
import com.syvezo.user.service.UserTokenService;
import com.syvezo.user.utils.AccountManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user jobs through their screens against the local user server (seed account waybook / 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * Counter mixed into new account names, so each call in a run gets a different name.
     */
    private static int serial;

    @Before
    public void setUp() {
        // Each test needs the local user server before any screen contacts it.
        LocalServer.start();
    }

    // ---- helpers

    static void await(BooleanSupplier done) {
        // Idles the main looper between checks, so callbacks posted by background work can run,
        // and fails after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time between looper idles.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for any toast and returns the latest one. This assumes no toast from earlier in the
     * same test is still recorded.
     */
    static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A fresh account on the server, signed in through the app's AccountManager. */
    static String signedInNewAccount() {
        // A counter plus the low digits of nanoTime make names unlikely to collide with accounts
        // from earlier tests on the same server.
        String name = "user" + (++serial) + System.nanoTime() % 100000;
        // A one-element array acts as a mutable flag that Done can set and the await lambda can
        // read.
        boolean[] done = new boolean[1];
        // Registers with password "secret", which changePassword later types as the old password.
        AccountManager.getInstance().register(name, "secret", null, new Done(done));
        await(() -> done[0]);
        // Registering also signs the new account in.
        assertTrue(AccountManager.getInstance().isLoggedIn());
        return name;
    }

    static class Done implements ResultCallback {
        final boolean[] done;

        Done(boolean[] done) {
            this.done = done;
        }

        @Override
        public void onSuccess(int code, Object result) {
            done[0] = true;
        }

        @Override
        public void onFailure(int code, String error) {
            // A failed request fails the test with the server's error text.
            fail(error);
        }
    }

    static void pick(ListView list, String item) {
        // Rows must be populated before an item click can be performed.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the adapter item itself, so the adapter must hold plain strings.
            if (item.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // No row matched, and the item name becomes the failure message.
        fail(item);
    }

    /**
     * Takes the next started intent, asserts it targets type, and builds and sets up that activity
     * from it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The phone's SMS store: an inserted message notifies the observers of content://sms. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Message bodies in order of insertion.
         */
        final List<String> bodies = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            // Returns the bodies newest first in a single "body" column.
            for (int i = bodies.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[] {bodies.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            bodies.add(values.getAsString("body"));
            // The notification lets an observer of this URI read the new message.
            getContext().getContentResolver().notifyChange(uri, null);
            // The returned URI ends with the new message count.
            return Uri.withAppendedPath(uri, String.valueOf(bodies.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void receiveSms(Activity activity, String body) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        activity.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    // ---- jobs

    @Test
    public void signInWithGoodPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "waybook");
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        // Sign-in succeeds once the login screen finishes.
        await(login::isFinishing);
        assertEquals("waybook", AccountManager.getInstance().getCurrentUser().getUserName());
        // A successful sign-in also turns on automatic login.
        assertTrue(AppPreferences.getInstance().isAutoLogin());
        // the next sign-in screen remembers the name
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen fills in the last user name.
        assertEquals("waybook", ((EditText) again.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void signInWithBadPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "waybook");
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        // A wrong password shows a toast and leaves the screen open.
        assertEquals("登陆失败，用户名不存在或者密码不正确", awaitToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_btn);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.username, "newcomer");
        type(register, R.id.password, "abc123");
        type(register, R.id.verify_password, "abc123");
        click(register, R.id.regist_btn);
        // Registration finishes the screen and starts LoginActivity with the "login" extra set to
        // true.
        await(register::isFinishing);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("login", false));
        // The server stores the password as typed, and the new account becomes the current user.
        assertEquals("abc123", UserEndpoints.account("newcomer").get("password").getAsString());
        assertEquals("newcomer", AccountManager.getInstance().getCurrentUser().getUserName());
    }

    @Test
    public void verifyPhoneFromSmsThenAuthoriseTaxiPassenger() {
        // Registers the SMS store before any screen can observe it.
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        signedInNewAccount();
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        click(account, R.id.phone);
        Intent verifyIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, verifyIntent).setup().get();
        type(verify, R.id.regist_phone, "13912345678");
        click(verify, R.id.send_verify_code);
        assertEquals("验证码已发送", awaitToast());
        // After a code is sent, the send button is disabled.
        assertFalse(verify.findViewById(R.id.send_verify_code).isEnabled());

        // Builds the SMS body around the code the server issued for this number.
        receiveSms(verify, "【waybook】您的验证码是" + UserEndpoints.codeFor("13912345678") + "，请勿告诉他人");
        // Idling lets the app's observer read the message and fill in the code field.
        shadowOf(Looper.getMainLooper()).idle();
        EditText code = verify.findViewById(R.id.regist_verify);
        assertEquals(UserEndpoints.codeFor("13912345678"), code.getText().toString());

        click(verify, R.id.regist_next);
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // Hands the verify screen's result back to the account screen, which then shows the
        // number.
        shadowOf(account).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        await(() -> ((TextView) account.findViewById(R.id.phone)).getText().toString().equals("13912345678"));
        // After verification, the current user's auth value becomes 2.
        assertEquals(Integer.valueOf(2), AccountManager.getInstance().getCurrentUser().getAuth());
    }

    @Test
    public void recoverPasswordByEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.recover_password_btn);
        RecoverPasswordActivity recover = next(login, RecoverPasswordActivity.class);
        click(recover, R.id.by_email);
        // Choosing email shows the email row and hides the phone row.
        assertEquals(View.VISIBLE, ((View) recover.findViewById(R.id.email).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) recover.findViewById(R.id.phone).getParent()).getVisibility());
        type(recover, R.id.email, "waybook@example.com");
        click(recover, R.id.recover_password_confirm_btn);
        // The toast names the address the password was sent to.
        assertEquals("密码已发送到邮箱waybook@example.com", awaitToast());
    }

    @Test
    public void changePassword() {
        String name = signedInNewAccount();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.change_password_btn);
        ChangePasswordActivity change = next(user, ChangePasswordActivity.class);
        type(change, R.id.old_password, "secret");
        type(change, R.id.new_password, "better");
        type(change, R.id.verify_password, "better");
        click(change, R.id.password_confirm_btn);
        assertEquals("密码修改成功", awaitToast());
        assertTrue(change.isFinishing());
        // The new password reaches both the server record and the stored preferences.
        assertEquals("better", UserEndpoints.account(name).get("password").getAsString());
        assertEquals("better", AppPreferences.getInstance().getPassword());
    }

    @Test
    public void editProfile() {
        String name = signedInNewAccount();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.user_info_btn);
        UserDetailActivity detail = next(user, UserDetailActivity.class);
        type(detail, R.id.nickname, "阿明");
        click(detail, R.id.female_btn);
        click(detail, R.id.user_city);
        // Choosing a city opens a popup picker. Province is picked before city.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = picker.getContentView();
        pick(content.findViewById(R.id.province), "江苏省");
        pick(content.findViewById(R.id.city), "南京市");
        content.findViewById(R.id.confirm_btn).performClick();
        // Confirming the picker shows the chosen city on the detail screen.
        assertEquals("南京市", ((TextView) detail.findViewById(R.id.user_city)).getText().toString());
        click(detail, R.id.user_detail_confirm_btn);
        await(detail::isFinishing);
        JsonObject stored = UserEndpoints.account(name);
        assertEquals("阿明", stored.get("nickname").getAsString());
        assertFalse(stored.get("isMale").getAsBoolean());
        // The server stores the profile: the nickname, isMale false after choosing female, and the
        // city as a number.
        assertEquals(320100, stored.get("city").getAsInt());
    }

    @Test
    public void uploadPortrait() throws Exception {
        String name = signedInNewAccount();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        click(detail, R.id.user_image_btn);
        // The portrait button first opens a picker for an image.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image's URI leads to a crop request.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the cropper writes its picture to the media store's file for the output the app gave it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] picture = png.toByteArray();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Looks up the file path the media store holds for the crop output URI, and writes the PNG
        // there as the cropper would.
        try (Cursor cursor = detail.getContentResolver().query(output, new String[] {MediaStore.Images.Media.DATA},
                null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), picture);
        }
        // The crop result carries no data of its own, so the app reads the picture from that file.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("头像上传成功", awaitToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        String portrait = UserEndpoints.account(name).get("portrait").getAsString();
        assertEquals(portrait, AccountManager.getInstance().getCurrentUser().getPortrait());
        // The uploaded bytes equal the PNG written above, and the server's portrait id is now the
        // current user's.
        assertTrue(Arrays.equals(picture, UserEndpoints.portraitBytes(portrait)));
    }

    @Test
    public void tokenServiceGetsATokenFromTheRegionServer() {
        UserTokenService service = Robolectric.buildService(UserTokenService.class).create().startCommand(0, 1).get();
        // Passes once the service holds a valid token.
        await(service::isTokenValid);
    }

    @Test
    public void signOut() {
        signedInNewAccount();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.logout_btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sign-out asks for confirmation, and the positive button confirms it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // Signing out finishes the screen with RESULT_OK, logs the user out and turns off
        // automatic login.
        assertFalse(AppPreferences.getInstance().isAutoLogin());
    }
}
