/*
 * Drives the launch screen through Robolectric: a first start goes through the guide to the main
 * screen, a later start goes straight there, an old login is dropped, a deep link asks for a login
 * before its page, a launch schedules two alarms, and the main screen switches tabs. Both launch
 * helpers start SplashActivity from an intent and run the main looper for 1.5 seconds, and the
 * tests then read the screen it started next.
 */
package com.lanrevex.finance;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.SplashActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.utils.SecurityPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private SplashActivity launch() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private SplashActivity launch(Intent launch) {
        SplashActivity splash = open(SplashActivity.class, launch);
        // Advances the main looper by 1500 ms so that work the splash screen posts with a delay up
        // to then has run, and its next screen has been started, before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensMain() {
        SplashActivity splash = launch();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.pager);
        // Jumps to the last page, index count minus one (2 for three pages), as a user who paged
        // to the end of the guide would.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        click(splash, R.id.btnHome);
        assertEquals(MainActivity.class, nextStarted(splash));
        assertFalse(session().isFirstLaunch(1));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        session().markLaunched(1);
        assertEquals(MainActivity.class, nextStarted(launch()));
    }

    @Test
    public void aLoginOlderThanAWeekOpensTheMainScreenSignedOut() throws Exception {
        server.addUser("13800000052", PASSWORD);
        signIn("13800000052", PASSWORD);
        // Eight days back: 8 × 24 × 3600 × 1000 = 691,200,000 ms, past the one-week limit the test
        // name gives; the long last factor keeps the product in long arithmetic.
        SecurityPrefs.getInstance().setLoginSuccessTime(session().getUserId(), System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        session().markLaunched(1);
        assertEquals(MainActivity.class, nextStarted(launch()));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void aRedPacketLinkOpensTheRedPacketPageAfterTheLogin() throws Exception {
        server.addUser("13800000051", PASSWORD);
        session().markLaunched(1);
        SplashActivity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("lanrevex://finance?activity=rain-b2"))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        LoginActivity login = open(LoginActivity.class, awaitStarted(splash, LoginActivity.class));
        type(login, R.id.et_login_account, "13800000051");
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitStarted(login, WebBridgeActivity.class);
    }

    @Test
    public void currentRedPacketEventSchedulesLoginAndStartAlarms() throws Exception {
        session().markLaunched(1);
        launch();
        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must be exactly two, so one alarm more or one fewer leaves the wait
                // unmet.
                return shadowOf(alarms).getScheduledAlarms().size() == 2;
            }
        });
    }

    @Test
    public void eachMainTabCanBeSelected() {
        open(MainActivity.class);
        int[] tabs = {R.id.rb_tab_product, R.id.rb_tab_my, R.id.rb_tab_main};
        // pages[i] is the pager index that tabs[i] must select; the home tab comes last, so its
        // index 0 is checked after the pager has been moved to 2.
        int[] pages = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.tabGroup.check(tabs[i]);
            assertEquals(pages[i], MainActivity.pager.getCurrentItem());
        }
    }
}
