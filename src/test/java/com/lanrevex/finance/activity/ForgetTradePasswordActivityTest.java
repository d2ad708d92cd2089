/*
 * Covers the trade password screen in three uses, each for a user set up by
 * FundsTestBase.cardUser: setting it the first time when recharge finds none, changing it after
 * the old one is confirmed, and resetting it with an SMS code. Each test acts through the app's
 * screens and then waits on the server's stored paymentPassword or the session's flag, since the
 * requests end asynchronously.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ForgetTradePasswordActivityTest extends FundsTestBase {

    @Test
    public void setsTheFirstTradePasswordWhenRechargeAsksForIt() throws Exception {
        final User user = cardUser("13800000041", 0);
        // Clearing the server's paymentPassword leaves the user without one, which is what sends
        // the recharge button to this screen.
        user.paymentPassword = null;
        MainActivity main = accountTab("13800000041");
        // With the card marked bound in the session, the recharge button leads to setting the
        // trade password.
        session().setCardBound(user.id, true);
        click(tab(main), R.id.tv_recharge);
        ForgetTradePasswordActivity setup = follow(main, ForgetTradePasswordActivity.class);
        enter(setup, R.id.cet_pwd, "pay12345");
        enter(setup, R.id.cet_commitpwd, "pay12345");
        click(setup, R.id.btn_commit);
        // The session's pay-password flag for this user is set once the request succeeds; after
        // that the same button starts RechargeActivity.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isPayPasswordSet(user.id);
            }
        });
        assertEquals("pay12345", user.paymentPassword);
        click(tab(main), R.id.tv_recharge);
        started(main, RechargeActivity.class);
    }

    @Test
    public void changesThePasswordOnlyAfterTheOldOneIsConfirmed() throws Exception {
        final User user = cardUser("13800000042", 0);
        final AccountSafeActivity safe = accountSafe("13800000042");
        // Waits until the screen shows the forget button, taken as the sign that its state has
        // loaded, before the update button is used.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return safe.findViewById(R.id.btn_forget_tradepwd).getVisibility() == View.VISIBLE;
            }
        });
        click(safe, R.id.btn_update_tradepwd);
        ForgetTradePasswordActivity change = follow(safe, ForgetTradePasswordActivity.class);
        // A wrong old password is refused with a toast and the stored password stays
        // TRADE_PASSWORD.
        enter(change, R.id.cet_oldpwd, "wrong123");
        enter(change, R.id.cet_pwd, "newpay123");
        enter(change, R.id.cet_commitpwd, "newpay123");
        allowToast();
        click(change, R.id.btn_commit);
        awaitToast("原密码错误！");
        assertEquals(TRADE_PASSWORD, user.paymentPassword);

        // Only the old field is corrected; the new-password fields are still filled.
        enter(change, R.id.cet_oldpwd, TRADE_PASSWORD);
        click(change, R.id.btn_commit);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "newpay123".equals(user.paymentPassword);
            }
        });
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeSentToThePhone() throws Exception {
        final User user = cardUser("13800000043", 0);
        final AccountSafeActivity safe = accountSafe("13800000043");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return safe.findViewById(R.id.btn_forget_tradepwd).getVisibility() == View.VISIBLE;
            }
        });
        click(safe, R.id.btn_forget_tradepwd);
        final ForgetTradePasswordActivity reset = follow(safe, ForgetTradePasswordActivity.class);
        enter(reset, R.id.cet_pwd, "reset123");
        enter(reset, R.id.cet_commitpwd, "reset123");
        // Both passwords are entered first; asking for the code disables the button, and the test
        // waits for that as well as for the server's code.
        click(reset, R.id.btn_getcode);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode("13800000043") != null && !reset.findViewById(R.id.btn_getcode).isEnabled();
            }
        });
        enter(reset, R.id.cet_code, server.smsCode("13800000043"));
        click(reset, R.id.btn_commit);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "reset123".equals(user.paymentPassword);
            }
        });
    }

    /** The account-safety screen, reached from the account tab through the settings. */
    private AccountSafeActivity accountSafe(String mobile) throws Exception {
        SettingActivity setting = openSettings(mobile);
        click(setting, R.id.rl_password);
        return follow(setting, AccountSafeActivity.class);
    }
}
