package com.lanrevex.finance;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return splash;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensMain() {
        SplashActivity splash = launch();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.pager);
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
    public void currentRedPacketEventSchedulesLoginAndStartAlarms() throws Exception {
        session().markLaunched(1);
        launch();
        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(alarms).getScheduledAlarms().size() == 2;
            }
        });
    }

    @Test
    public void eachMainTabCanBeSelected() {
        open(MainActivity.class);
        int[] tabs = {R.id.rb_tab_product, R.id.rb_tab_my, R.id.rb_tab_main};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.tabGroup.check(tabs[i]);
            assertEquals(pages[i], MainActivity.pager.getCurrentItem());
        }
    }
}
