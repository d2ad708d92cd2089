/*
 * Checks phone registration. openRegister waits for the client address, and requestSms fills in
 * the phone and password and waits until the server holds a code for that phone. The first test
 * also opens the terms page and registers with an inviter. It then follows the automatic login
 * through the gesture setup screen to the completion screen. The second test shows that a taken
 * phone gets no code and that a wrong code creates no user.
 */
package com.lanrevex.finance.activity;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    /** Opens the register screen once it knows the caller's address, which the SMS request needs. */
    private static RegisterActivity openRegister() throws Exception {
        final RegisterActivity register = open(RegisterActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.clientIp != null;
            }
        });
        return register;
    }

    private void requestSms(RegisterActivity register, final String mobile) throws Exception {
        type(register, R.id.et_account, mobile);
        type(register, R.id.et_password, "abc12345");
        click(register, R.id.tv_get_sms);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(mobile) != null;
            }
        });
    }

    @Test
    public void registersWithSmsCodeAndInviterThenLogsInAndCompletes() throws Exception {
        User inviter = server.addUser("13900000009", "abc12345");
        final RegisterActivity register = openRegister();
        click(register, R.id.tv_agree);
        // The agreement link starts a page whose content extra holds the service terms.
        awaitStarted(register);
        assertTrue(shadowOf(register).getNextStartedActivity().getStringExtra("content").contains("服务条款"));
        requestSms(register, "13800000011");
        type(register, R.id.et_smc_code, server.smsCode("13800000011"));
        type(register, R.id.et_inviter, "13900000009");
        click(register, R.id.btn_login);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing();
            }
        });
        final User user = server.user("13800000011");
        assertEquals("abc12345", user.password);
        // The inviter is entered by phone but stored by the inviter's id.
        assertEquals(inviter.id, user.referral);
        assertEquals(user.id, session().getUserId());
        // the automatic login stores a token the stand-in accepts
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !session().getAccessToken(user.id).isEmpty();
            }
        });
        GestureRegesitActivity gesture = follow(register, GestureRegesitActivity.class);
        // Tapping tv_right and confirming the dialog moves on to the completion screen.
        click(gesture, R.id.tv_right);
        answerDialog(R.id.btn_ok);
        follow(gesture, CompleteActivity.class);
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() throws Exception {
        server.addUser("13800000012", "abc12345");
        RegisterActivity register = openRegister();
        type(register, R.id.et_account, "13800000012");
        type(register, R.id.et_password, "abc12345");
        click(register, R.id.tv_get_sms);
        awaitToast("手机号已经被注册！");
        // The server issued no code for the taken phone.
        assertNull(server.smsCode("13800000012"));

        requestSms(register, "13800000013");
        pass(3000);
        // Types a code that is sure to differ from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(register, R.id.et_smc_code, "000000".equals(server.smsCode("13800000013")) ? "111111" : "000000");
        click(register, R.id.btn_login);
        awaitToast("验证码错误，请重新输入或获取");
        // The refused code leaves no account for the phone.
        assertNull(server.user("13800000013"));
    }
}
