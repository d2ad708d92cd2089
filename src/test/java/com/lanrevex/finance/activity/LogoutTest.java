/*
 * Checks logging out from the settings screen. It covers the confirmation dialog, the cleared
 * session, the move to the login screen and the logout the server records. The user's server-side
 * activity list is polled until it has two entries, and the second must be the logout.
 */
package com.lanrevex.finance.activity;

import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Logging out from the settings screen (BaseActivity's logout dialog and logout). */
public class LogoutTest extends ScreenTestBase {

    @Test
    public void logOutClearsTheSessionAndTellsTheServer() throws Exception {
        final User user = server.addUser("13800000021", "abc12345");
        signIn("13800000021", "abc12345");
        // `setup` takes the settings activity through create, start and resume; it is paused,
        // stopped and destroyed at the end of the test.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        click(settings.get(), R.id.btn_logout);
        assertEquals("您确定要退出登录账户吗？", dialogText());
        // Confirming with the OK button is what clears the session.
        answerDialog(R.id.btn_ok);
        assertFalse(session().isLoggedIn());
        follow(settings.get(), LoginActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two entries: one from before the logout and the logout itself at index 1.
                return user.activities.size() == 2;
            }
        });
        assertEquals("USER_LOGOUT", user.activities.get(1).get("type").getAsString());
        settings.pause().stop().destroy();
    }
}
