/*
 * Covers the login screen against the test server. A good login fills the session and is routed by
 * whether the account is already known on the device, and a login opened for an investment
 * continues to the product. Wrong, locked, disabled and offline attempts each get their own
 * message. `attempt` opens a fresh `LoginActivity` and submits a phone and password. `dialogShows`
 * and `finishing` wrap conditions as Callables for `await` to poll.
 */
package com.lanrevex.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void logsInWithPhoneAndPasswordAndOpensGestureSetup() throws Exception {
        String id = server.addUser("13800000001", "abc12345").id;
        LoginActivity login = login("13800000001", "abc12345");
        assertEquals(id, session().getUserId());
        assertEquals("13800000001", session().getMobile());
        assertTrue(session().getAccessToken(id).length() > 0);
        // After the first login, the device's user list for this id holds just the id.
        assertTrue(SecurityPrefs.getInstance().getUserList(id).equals(id));
        // A first login on this device leads to gesture setup.
        assertEquals(GestureRegesitActivity.class, nextStarted(login));
        // the account is known on this device now: the next login goes to the main screen
        pass(3000);
        assertEquals(MainActivity.class, nextStarted(login("13800000001", "abc12345")));
    }

    @Test
    public void chineseNamesSurviveTheLogin() throws Exception {
        User user = server.addUser("13800000005", "abc12345");
        user.name = "王小明";
        user.nickName = "晨星旅人";
        login("13800000005", "abc12345");
        assertEquals("王小明", session().getUsername(user.id));
        assertEquals("晨星旅人", session().getNickname(user.id));
    }

    @Test
    public void aLoginForAnInvestmentContinuesToTheLoan() throws Exception {
        server.addUser("13800000003", "abc12345");
        // The loanid and type extras mark this login as part of an investment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("loanid", "L-7").putExtra("type", "INVEST");
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.et_login_account, "13800000003");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login);
        // The screen finishes itself once signed in, and only then is the started intent checked.
        await(finishing(login));
        Intent next = started(login, ProductDetailActivity.class);
        // The loan id is carried on into the product detail intent.
        assertEquals("L-7", next.getStringExtra("loanid"));
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldsKeepTheButtonOff() throws Exception {
        server.addUser("13800000002", "abc12345");
        LoginActivity login = open(LoginActivity.class);
        // With both fields empty the login button is disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_login_account, "13800000002");
        type(login, R.id.et_login_password, "wrong123");
        click(login, R.id.btn_login);
        // The first wrong password gets only a toast.
        awaitToast("用户名或密码错误,请重新输入");
        // from the second failure on, the app's dialog counts the tries left of five
        pass(3000);
        click(login, R.id.btn_login);
        // Two failures out of five leave three tries, which is the count the dialog states.
        await(dialogShows("账号或密码错误,您还有3次机会,连续输错5次,账号将被暂时锁定。"));
        assertFalse(session().isLoggedIn());
    }

    /** LoginErrorListener's other answers: a locked or disabled account, and no network. */
    @Test
    public void lockedAndDisabledAccountsAndNoNetworkGetTheirOwnAnswers() throws Exception {
        User locked = server.addUser("13800000004", "abc12345");
        // Five failures with the last one just now put the account into its locked state.
        locked.failedAttempts = 5;
        locked.lastFailure = System.currentTimeMillis();
        attempt("13800000004", "abc12345");
        // Locked and disabled accounts get the same dialog text.
        await(dialogShows("账号密码错误次数过多,请联系客服\n55501-2-3-4"));

        server.addUser("13800000005", "abc12345").disabled = true;
        attempt("13800000005", "abc12345");
        await(dialogShows("账号密码错误次数过多,请联系客服\n55501-2-3-4"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device offline for the third attempt.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pass(3000);
        attempt("13800000005", "abc12345");
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.nonet));
        assertFalse(session().isLoggedIn());
    }

    /**
     * Each call opens a new login screen, so attempts share no field state.
     */
    private static void attempt(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_account, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
    }

    /**
     * True once the dialog text equals the given text exactly; a partial match does not count.
     */
    private static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(dialogText());
            }
        };
    }

    /**
     * Polled by `await` until the login screen has begun finishing.
     */
    private static Callable<Boolean> finishing(final LoginActivity login) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        };
    }
}
