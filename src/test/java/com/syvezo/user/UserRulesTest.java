package com.syvezo.user;

import static com.syvezo.user.UserJobsTest.awaitToast;
import static com.syvezo.user.UserJobsTest.click;
import static com.syvezo.user.UserJobsTest.signedInNewAccount;
import static com.syvezo.user.UserJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvezo.server.LocalServer;
import com.syvezo.server.UserEndpoints;
import com.syvezo.user.activity.ChangePasswordActivity;
import com.syvezo.user.activity.LoginActivity;
import com.syvezo.user.activity.RecoverPasswordActivity;
import com.syvezo.user.activity.RegisterActivity;
import com.syvezo.user.activity.UserDetailActivity;
import com.syvezo.user.activity.VerifyActivity;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.AccountManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the user jobs rest on: form checks that keep a request from going out, the server's refusals shown
 * to the user, the verify code's SMS filter and resend timer, and the profile's "nothing changed" check.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {

    @Before
    public void setUp() {
        LocalServer.start();
    }

    private static CharSequence error(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void signInFormChecksNameAndPasswordLengthBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "waybook");
        type(login, R.id.password, "12");
        click(login, R.id.login_btn);
        assertEquals("密码应为3到20个字符", error(login, R.id.password).toString());
        type(login, R.id.username, "");
        type(login, R.id.password, "123456789012345678901");
        click(login, R.id.login_btn);
        assertEquals("此项不能为空", error(login, R.id.username).toString());
        assertEquals("密码应为3到20个字符", error(login, R.id.password).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndTakenNames() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.username, "waybook");
        type(register, R.id.password, "abc123");
        type(register, R.id.verify_password, "abc124");
        click(register, R.id.regist_btn);
        assertEquals("两次输入的密码不一致", error(register, R.id.verify_password).toString());
        type(register, R.id.verify_password, "abc123");
        click(register, R.id.regist_btn);
        assertEquals("要注册的用户名已存在", awaitToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void verifyCodeRules() {
        Robolectric.setupContentProvider(UserJobsTest.SmsProvider.class, "sms");
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        type(verify, R.id.regist_phone, "1391234");
        click(verify, R.id.send_verify_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(verify, R.id.regist_phone, "13700000001");
        ShadowToast.reset();
        click(verify, R.id.send_verify_code);
        assertEquals("验证码已发送", awaitToast());
        View send = verify.findViewById(R.id.send_verify_code);
        // an SMS without the product's name is not taken for the code
        UserJobsTest.receiveSms(verify, "您的快递单号是778899");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) verify.findViewById(R.id.regist_verify)).getText().toString());

        String wrong = UserEndpoints.codeFor("13700000001").equals("000000") ? "111111" : "000000";
        type(verify, R.id.regist_verify, wrong);
        ShadowToast.reset();
        click(verify, R.id.regist_next);
        assertEquals("未找到符合条件的记录", awaitToast());
        assertFalse(verify.isFinishing());

        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", ((TextView) send).getText().toString());
    }

    @Test
    public void changePasswordChecksTheOldOneFirst() {
        String name = signedInNewAccount();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.old_password, "wrong!");
        type(change, R.id.new_password, "better");
        type(change, R.id.verify_password, "better");
        click(change, R.id.password_confirm_btn);
        assertEquals("密码不正确", error(change, R.id.old_password).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(change.isFinishing());
        assertEquals("secret", UserEndpoints.account(name).get("password").getAsString());
    }

    @Test
    public void profileSavedAgainWithTheSameCityIsNoChange() {
        signedInNewAccount();
        UserInfo change = new UserInfo();
        change.setId(AccountManager.getInstance().getCurrentUser().getId());
        change.setNickname("阿明");
        change.setName("李明");
        change.setCity(320100);
        boolean[] done = new boolean[1];
        AccountManager.getInstance().updateUser(change, new UserJobsTest.Done(done));
        UserJobsTest.await(() -> done[0]);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals("南京市", ((TextView) detail.findViewById(R.id.user_city)).getText().toString());
        click(detail, R.id.user_city);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserJobsTest.pick(content.findViewById(R.id.city), "南京市");
        content.findViewById(R.id.confirm_btn).performClick();
        click(detail, R.id.user_detail_confirm_btn);
        assertEquals("信息没有变化", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void recoverByUnknownPhoneShowsTheServersRefusal() {
        RecoverPasswordActivity recover = Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get();
        type(recover, R.id.phone, "13600000000");
        click(recover, R.id.recover_password_confirm_btn);
        assertEquals("未找到符合条件的记录", awaitToast());
    }
}
