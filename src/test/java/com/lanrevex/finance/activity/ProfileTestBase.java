package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profile and settings tests share: a signed-in user who reaches the screens from the
 * main screen's account tab, and a way to open the screen a tap started.
 */
public abstract class ProfileTestBase extends AppTestBase {
    protected static final String PASSWORD = "abc12345";

    /**
     * UserSession keeps the first context it is given, ClickUtil the time of the last toast and
     * ButterKnife's debouncer whether a click is pending, for the life of the process; a test's
     * fresh application and clock must not meet what another test left behind.
     */
    @Before
    @After
    public void freshStatics() throws Exception {
        setStatic(UserSession.class, "instance", null);
        setStatic(ClickUtil.class, "lastClickTime", 0L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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
     * The user waits before the next tap: the app drops a toast that comes within two seconds of
     * the last one by the wall clock (ClickUtil), so the test sets that clock's mark back instead
     * of sleeping.
     */
    protected static void pause() throws Exception {
        setStatic(ClickUtil.class, "lastClickTime", 0L);
    }

    /** Starts and resumes the activity that the given one started last. */
    protected static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
