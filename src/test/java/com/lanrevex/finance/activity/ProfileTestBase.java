package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.UserSession;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile and settings tests share: a signed-in user who reaches the screens from the
 * main screen's account tab, and a way to open the screen a tap started.
 */
public abstract class ProfileTestBase extends AppTestBase {
    protected static final String PASSWORD = "abc12345";

    /**
     * UserSession keeps the first context it is given, and ClickUtil the time of the last toast,
     * for the life of the process; a test's fresh application and clock must not meet what an
     * earlier test left behind.
     */
    @Before
    public void freshStatics() throws Exception {
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** Logs the user in and opens the main screen on its account tab. */
    protected MainActivity openAccountTab(String mobile) throws Exception {
        if (server.user(mobile) == null) {
            server.addUser(mobile, PASSWORD);
        }
        LoginActivity login = login(mobile, PASSWORD);
        // the screens the login opened (gesture setup) are not followed here
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_my);
        return main;
    }

    /** From the account tab, taps the settings button. */
    protected SettingActivity openSettings(String mobile) throws Exception {
        MainActivity main = openAccountTab(mobile);
        click(main, R.id.btn_tip);
        return (SettingActivity) follow(main);
    }

    /**
     * Lets three seconds pass on the app's clock, as a user reading the screen does; the app drops
     * a toast that comes within two seconds of the last one (ClickUtil).
     */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    /** Starts and resumes the activity that the given one started last. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
