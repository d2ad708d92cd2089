/*
 * Runs the login password screens against the test server. For recovery, a code is requested on
 * the first screen and entered there to reach the second, where the new password is set. For a
 * change, the screen is opened directly in mode 2 after sign-in. Tests then check the server's
 * stored password, the session, which screen follows and, for an expired session, the retry-login
 * broadcast.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.receiver.RetryLoginReceiver;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering the login password (ForgetPasswordActivityFirst and Second) and changing it
 * (ForgetPasswordActivity, mode 2, from the account safety screen).
 */
public class ForgetPasswordActivityTest extends AppTestBase {

    /** Asks for a code on the first screen and waits until the stand-in has sent it. */
    private ForgetPasswordActivityFirst requestCode(final String mobile) throws Exception {
        ForgetPasswordActivityFirst first = open(ForgetPasswordActivityFirst.class);
        type(first, R.id.cet_mobileno, mobile);
        click(first, R.id.btn_getcode);
        // Waits on the server's record of the sent code, not on the screen, so the test can read
        // the code back and type it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(mobile) != null;
            }
        });
        return first;
    }

    @Test
    public void recoversTheLoginPasswordWithAnSmsCode() throws Exception {
        User user = server.addUser("13800000031", "abc12345");
        final ForgetPasswordActivityFirst first = requestCode("13800000031");
        enter(first, R.id.cet_code, server.smsCode("13800000031"));
        click(first, R.id.btn_next);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.isFinishing();
            }
        });
        // The second screen reuses the ids cet_mobileno and cet_code for the new password and its
        // confirmation.
        final ForgetPasswordActivitySecond second = follow(first, ForgetPasswordActivitySecond.class);
        type(second, R.id.cet_mobileno, "new12345");
        enter(second, R.id.cet_code, "new12345");
        click(second, R.id.btn_next);
        awaitToast("修改成功");
        assertEquals("new12345", user.password);
        pass(3000);
        // A fresh login screen with the old password must now be refused by the server.
        LoginActivity old = open(LoginActivity.class);
        type(old, R.id.et_login_account, "13800000031");
        type(old, R.id.et_login_password, "abc12345");
        click(old, R.id.btn_login);
        awaitToast("用户名或密码错误,请重新输入");
        pass(3000);
        // login from the base signs in with the new password, which shows the server took it.
        login("13800000031", "new12345");
    }

    @Test
    public void anSmsCodeExpiresAfterFiveMinutes() throws Exception {
        server.addUser("13800000032", "abc12345");
        ForgetPasswordActivityFirst first = requestCode("13800000032");
        // Five minutes and one second after sending, the code the server issued is entered and
        // refused, and the first screen stays open.
        pass(5 * 60 * 1000 + 1000);
        enter(first, R.id.cet_code, server.smsCode("13800000032"));
        click(first, R.id.btn_next);
        awaitToast("验证码错误或已过期");
        assertFalse(first.isFinishing());
    }

    @Test
    public void changesTheLoginPasswordWhenTheOldOneIsRight() throws Exception {
        User user = server.addUser("13800000033", "abc12345");
        signIn("13800000033", "abc12345");
        ForgetPasswordActivity change = openChange();
        // A wrong old password is refused and the stored password stays abc12345.
        enter(change, R.id.cet_oldpwd, "xyz12345");
        enter(change, R.id.cet_pwd, "new12345");
        enter(change, R.id.cet_commitpwd, "new12345");
        click(change, R.id.btn_commit);
        awaitToast("原密码错误");
        assertEquals("abc12345", user.password);

        pass(3000);
        // The new-password fields are still filled, so only the old one is corrected; success logs
        // the user out and opens the login screen.
        enter(change, R.id.cet_oldpwd, "abc12345");
        click(change, R.id.btn_commit);
        awaitToast("密码修改成功，请重新登录");
        assertEquals("new12345", user.password);
        assertFalse(session().isLoggedIn());
        follow(change, LoginActivity.class);
    }

    /** DefaultErrorListener: a request refused for an expired session sends the user to login. */
    @Test
    public void anExpiredSessionEndsInTheLoginScreen() throws Exception {
        User user = server.addUser("13800000034", "abc12345");
        signIn("13800000034", "abc12345");
        // Eight days pass after sign-in, which the test expects to be past the session's life, so
        // the server refuses the change.
        pass(8 * 24 * 3600 * 1000L);
        ForgetPasswordActivity change = openChange();
        enter(change, R.id.cet_oldpwd, "abc12345");
        enter(change, R.id.cet_pwd, "new12345");
        enter(change, R.id.cet_commitpwd, "new12345");
        click(change, R.id.btn_commit);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !session().isLoggedIn();
            }
        });
        // The refusal ends in a RetryLoginReceiver.ACTION_RETRY_LOGIN broadcast, the first one
        // sent, and the session being cleared, while the password stays unchanged.
        assertEquals(RetryLoginReceiver.ACTION_RETRY_LOGIN,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("abc12345", user.password);
        follow(change, LoginActivity.class);
    }

    /** The change screen as the account safety screen opens it. */
    private static ForgetPasswordActivity openChange() {
        // The mode extra of 2 is what makes this screen change a signed-in user's password instead
        // of recovering one.
        return open(ForgetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("mode", 2));
    }
}
