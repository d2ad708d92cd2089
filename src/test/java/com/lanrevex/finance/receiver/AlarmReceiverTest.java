/*
 * Checks what the app does when each of the two red-packet-rain alarms goes off. Each test puts a
 * rain on the fake server, may sign a user in, and calls startApp, which launches the app as the
 * launcher would, steps past the guide when one is shown, and waits until two alarms are
 * scheduled. fire then runs the single alarm whose saved intent carries a given action, and prompt
 * reads the text of the PromptDialog on screen. The tests expect the login alarm to prompt only a
 * logged-out user and the start alarm to prompt only a signed-in one, unless the user's source is
 * EAST or a rain page is already open.
 */
package com.lanrevex.finance.receiver;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.Steps;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.SplashActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.utils.PromptDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AlarmReceiverTest extends AppTestBase {

    /** A red-packet rain that began at midnight and lasts the day, so it is always current. */
    private void rainAllDay() {
        JsonObject rain = new JsonObject();
        rain.addProperty("id", "rp-day");
        rain.addProperty("title", "全天红包雨");
        rain.addProperty("time", "00:00");
        // 1440 minutes is 24 × 60, so with a "00:00" start the window runs to the next midnight
        // whatever time the test runs.
        rain.addProperty("minutes", 1440);
        server.data("redPackets").add(rain);
    }

    /**
     * Starts the app from the launcher (on a first start through the guide to its last page and
     * its button) and waits for the two alarms of the red-packet rain. The splash screen that finishes
     * is taken down as the system does, so only the main screen listens for the alarms.
     */
    private MainActivity startApp() throws Exception {
        // The launcher intent for the package starts the splash screen the same way a tap on the
        // app icon does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Moves the main looper clock two seconds forward so delayed splash work has run before
        // the guide is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ViewPager guide = (ViewPager) splash.get().findViewById(R.id.pager);
        // A pager with an adapter means the guide is showing (a first start); without one the
        // splash goes to the main screen by itself.
        if (guide.getAdapter() != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            // Lets the page change settle so the button on the last page exists before it is
            // clicked.
            Steps.idle();
            click(splash.get(), R.id.btnHome);
        }
        MainActivity main = follow(splash.get(), MainActivity.class);
        splash.pause().stop().destroy();
        // Both alarms must be scheduled before returning, because fire asserts exactly one match
        // per action.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alarms().getScheduledAlarms().size() == 2;
            }
        });
        return main;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Lets the alarm with this action go off. */
    private static void fire(String action) {
        List<ShadowAlarmManager.ScheduledAlarm> due = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The alarm's PendingIntent is matched through the intent it was saved with, by its
            // action.
            if (shadowOf(alarm.operation).getSavedIntent().getAction().equals(action)) {
                due.add(alarm);
            }
        }
        // One match exactly: a missing or doubled alarm fails here rather than later as a wrong
        // prompt.
        assertEquals(1, due.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : due) {
            alarms().fireAlarm(alarm);
        }
        // Runs the receiver's queued work so any dialog it opens is up before prompt() looks.
        Steps.idle();
    }

    /** The text of the prompt on screen, or null when none shows. */
    private static String prompt() {
        // The latest dialog can be an older or dismissed one, so anything that is not a showing
        // PromptDialog counts as no prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof PromptDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    @Test
    public void loggedOutTheLoginAlarmAsksToSignInAndThenOpensTheRain() throws Exception {
        server.addUser("13800000031", "abc12345");
        rainAllDay();
        MainActivity main = startApp();
        // Logged out, the start alarm shows nothing; only the login alarm asks the user to sign
        // in.
        fire(AlarmReceiver.startAction);
        assertNull(prompt());
        fire(AlarmReceiver.loginAction);
        assertEquals("红包雨即将开始，您尚未登录，请登录。", prompt());
        answerDialog(R.id.btn_ok);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_login_account, "13800000031");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login);
        // Sign-in goes through the fake server, so the test polls the session until it reports
        // logged in.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isLoggedIn();
            }
        });
        // After signing in, the login screen itself opens the rain page, titled "红包雨".
        WebBridgeActivity rain = follow(login, WebBridgeActivity.class);
        assertEquals("红包雨", text(rain, R.id.title));
    }

    @Test
    public void signedInTheStartAlarmOffersTheRain() throws Exception {
        server.addUser("13800000032", "abc12345");
        rainAllDay();
        signIn("13800000032", PASSWORD);
        MainActivity main = startApp();
        // Signed in, the login alarm shows nothing, while the start alarm offers the rain and OK
        // starts the web page at the rain URL.
        fire(AlarmReceiver.loginAction);
        assertNull(prompt());
        fire(AlarmReceiver.startAction);
        assertEquals("红包雨即将开始，赶快去抢红包吧。", prompt());
        answerDialog(R.id.btn_ok);
        Intent rain = started(main, WebBridgeActivity.class);
        assertEquals("https://www.lending.example/h5/app/RedPacketRain", rain.getStringExtra("url"));
    }

    @Test
    public void theStartAlarmOffersNothingToEastUsers() throws Exception {
        // The same signed-in case as above, but a user whose source is EAST gets no prompt from
        // the start alarm.
        server.addUser("13800000033", "abc12345").source = "EAST";
        rainAllDay();
        signIn("13800000033", PASSWORD);
        startApp();
        fire(AlarmReceiver.startAction);
        assertNull(prompt());
    }

    @Test
    public void theStartAlarmOffersNothingOverAnOpenRainPage() throws Exception {
        server.addUser("13800000034", "abc12345");
        rainAllDay();
        signIn("13800000034", PASSWORD);
        MainActivity main = startApp();
        // With the rain page already opened and in front, the start alarm shows no prompt over it.
        WebBridgeActivity.startAc(main, "红包雨", "https://www.lending.example/h5/app/RedPacketRain");
        follow(main, WebBridgeActivity.class);
        fire(AlarmReceiver.startAction);
        assertNull(prompt());
    }
}
