/*
 * Checks the account security screen in two states. A user with no trade password or gesture sees
 * set-up labels and no forget button. A user with both sees change labels and the forget button.
 * Each button starts its screen, or an intent carrying a different mode extra.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.Button;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountSafeActivityTest extends AppTestBase {

    @Test
    public void showsThePasswordsAndGestureAndOpensTheirScreens() throws Exception {
        SettingActivity settings = openSettings("13800000031");
        click(settings, R.id.rl_password);
        final AccountSafeActivity safe = follow(settings, AccountSafeActivity.class);
        // Waits for the trade password button to show its set-up text before the rest of the
        // screen is read.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Button) safe.findViewById(R.id.btn_update_tradepwd)).getText().toString().equals("设置交易密码");
            }
        });
        assertEquals(View.GONE, safe.findViewById(R.id.btn_forget_tradepwd).getVisibility());
        assertEquals("去开启", text(safe, R.id.tv_gesture_open));
        click(safe, R.id.btn_updatepwd);
        assertEquals(ForgetPasswordActivity.class, nextStarted(safe));
        click(safe, R.id.btn_update_tradepwd);
        assertEquals(1, shadowOf(safe).getNextStartedActivity().getIntExtra("mode", 0));
        click(safe, R.id.rl_gesture_open);
        assertEquals(GestureManagerActivity.class, nextStarted(safe));
    }

    @Test
    public void aSetTradePasswordAndGestureAreShownAsSet() throws Exception {
        server.addUser("13800000032", PASSWORD).paymentPassword = "135790";
        login("13800000032", PASSWORD);
        SecurityPrefs.getInstance().setGestureSet(true, session().getUserId());
        final AccountSafeActivity safe = open(AccountSafeActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return safe.findViewById(R.id.btn_forget_tradepwd).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("修改交易密码", ((Button) safe.findViewById(R.id.btn_update_tradepwd)).getText().toString());
        assertEquals("已开启", text(safe, R.id.tv_gesture_open));
        // Empties the queue of recorded starts, so that the next read returns the intent of the
        // click below and not one queued while the screen opened.
        while (shadowOf(safe).getNextStartedActivity() != null) {
        }
        click(safe, R.id.btn_update_tradepwd);
        // Modes expected: 3 for this button with a trade password set and 2 for the forget button,
        // against 1 for the same button in the first test.
        assertEquals(3, shadowOf(safe).getNextStartedActivity().getIntExtra("mode", 0));
        click(safe, R.id.btn_forget_tradepwd);
        assertEquals(2, shadowOf(safe).getNextStartedActivity().getIntExtra("mode", 0));
    }
}
