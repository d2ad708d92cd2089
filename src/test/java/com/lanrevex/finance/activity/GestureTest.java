/*
 * Exercises the gesture lock screens, with SecurityPrefs, read and written per user id, as the
 * state shared by test and app. A gesture is drawn on the PatternLockView as cell indices and
 * stored as those digits joined, so drawing 0, 1, 2, 5 stores "0125"; withGesture writes that
 * state directly instead of going through the setting flow. Tests reach the lock through login,
 * the splash screen, a return to the foreground or the manager screen, then check the tip text,
 * the stored prefs, the session and which screen starts next.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.patternLock.PatternLockView;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock: setting it after login, unlocking, changing it and turning it off. */
public class GestureTest extends ScreenTestBase {
    /**
     * The singleton instance, so values set here are the ones the screens read.
     */
    private static final SecurityPrefs PREFS = SecurityPrefs.getInstance();

    private static PatternLockView grid(Activity screen) {
        return (PatternLockView) screen.findViewById(R.id.patter_lock_view);
    }

    private static String tip(Activity screen) {
        return text(screen, R.id.tv_gesture_tip);
    }

    /** A signed-in user whose gesture is 0-1-2-5, as setting it leaves it. */
    private User withGesture(String mobile) throws Exception {
        User user = server.addUser(mobile, "abc12345");
        signIn(mobile, "abc12345");
        // Writes the gesture straight into the prefs, so no setting screen is involved.
        PREFS.setGesturePassword("0125", user.id);
        PREFS.setGestureSet(true, user.id);
        return user;
    }

    @Test
    public void setsAGestureAfterLogin() throws Exception {
        User user = server.addUser("13800000041", "abc12345");
        // Logging in without a gesture leads to the setting screen.
        GestureRegesitActivity set = follow(login("13800000041", "abc12345"), GestureRegesitActivity.class);
        // Three points are under the four-point minimum; four points move on to the confirmation
        // step.
        draw(grid(set), 0, 1, 2);
        assertEquals("至少连接4个点，请重新输入", tip(set));
        draw(grid(set), 0, 1, 2, 5);
        assertEquals("请再次确认密码", tip(set));
        // A different confirmation is refused and nothing is saved; the next draw matches the
        // first and saves it.
        draw(grid(set), 0, 4, 8, 5);
        assertEquals("与上一次绘制不一致，请重新绘制", tip(set));
        assertFalse(PREFS.isGestureSet(user.id));
        draw(grid(set), 0, 1, 2, 5);
        assertEquals("0125", PREFS.getGesturePassword(user.id));
        assertTrue(PREFS.isGestureSet(user.id));
        // MainActivity is started only after a delay; 600 ms covers it here.
        pass(600);
        assertEquals(MainActivity.class, nextStarted(set));
    }

    @Test
    public void unlocksWithTheGestureOnALaterStart() throws Exception {
        User user = withGesture("13800000042");
        Context app = RuntimeEnvironment.getApplication();
        // Records the installed version code as launched, after which the splash opens the lock
        // within 1500 ms.
        session().markLaunched(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        SplashActivity splash = open(SplashActivity.class);
        pass(1500);
        GestureActivity unlock = follow(splash, GestureActivity.class);
        draw(grid(unlock), 0, 1, 2, 3);
        // One wrong draw of the five allowed leaves four; a right draw then opens MainActivity and
        // clears the count to 0.
        assertEquals("密码错误，还可以输入4次", tip(unlock));
        assertEquals(1, PREFS.getGestureErrorTimes(user.id));
        draw(grid(unlock), 0, 1, 2, 5);
        assertEquals(MainActivity.class, nextStarted(unlock));
        assertEquals(0, PREFS.getGestureErrorTimes(user.id));
    }

    @Test
    public void aLauncherStartAfterLeavingWithBackShowsOneLockScreen() throws Exception {
        withGesture("13800000047");
        Context app = RuntimeEnvironment.getApplication();
        session().markLaunched(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        // Starts queued by the main screen's setup are cleared, so only starts after it is
        // destroyed and the splash opens are counted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.pause().stop().destroy();
        pass(300);
        SplashActivity splash = open(SplashActivity.class);
        pass(1500);
        int locks = 0;
        // Drains every queued start; exactly one of them may be the lock screen.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            locks += next.getComponent().getClassName().equals(GestureActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, locks);
    }

    @Test
    public void comingBackToTheForegroundAsksForTheGesture() throws Exception {
        withGesture("13800000043");
        ActivityController<GestureManagerActivity> screen = Robolectric.buildActivity(GestureManagerActivity.class).setup();
        // Stopping the screen for 300 ms and resuming it counts as coming back to the foreground,
        // and the lock is started with isBack2Fore set.
        screen.pause().stop();
        pass(300);
        screen.start().resume();
        GestureActivity unlock = follow(screen.get(), GestureActivity.class);
        assertTrue(unlock.getIntent().getBooleanExtra("isBack2Fore", false));
        draw(grid(unlock), 0, 1, 2, 5);
        assertEquals(MainActivity.class, nextStarted(unlock));
        screen.pause().stop().destroy();
    }

    /** Failures count for a day: a reopened lock shows them, and the fifth logs the user out. */
    @Test
    public void failedAttemptsAreKeptForADayAndTheFifthLogsOut() throws Exception {
        User user = withGesture("13800000044");
        // Three errors stamped now: a reopened lock shows them, with two of five left.
        PREFS.setGestureErrorTimes(user.id, 3);
        PREFS.setGestureErrorTime(user.id, System.currentTimeMillis());
        assertEquals("已错误3次，还可以输入2次", tip(open(GestureActivity.class)));

        // A stamp 25 hours old is past the one-day window, so the count starts over and the tip is
        // empty.
        PREFS.setGestureErrorTime(user.id, System.currentTimeMillis() - 25 * 3600 * 1000L);
        GestureActivity unlock = open(GestureActivity.class);
        assertEquals("", tip(unlock));
        // Wrong draws one to four leave 4, 3, 2 and 1 tries; the fifth shows the too-many tip and
        // the dialog, turns the gesture off and logs out.
        for (int left = 4; left > 0; left--) {
            draw(grid(unlock), 3, 4, 5, 8);
            assertEquals("密码错误，还可以输入" + left + "次", tip(unlock));
        }
        draw(grid(unlock), 3, 4, 5, 8);
        assertEquals("错误次数过多", tip(unlock));
        assertEquals("您已连续5次输错手势，请重新登录", dialogText());
        assertFalse(PREFS.isGestureSet(user.id));
        assertFalse(session().isLoggedIn());
        // Confirming the dialog opens login with ISFORGETPWD set.
        answerDialog(R.id.btn_ok);
        assertTrue(follow(unlock, LoginActivity.class).getIntent().getBooleanExtra("ISFORGETPWD", false));
    }

    @Test
    public void aForgottenGestureIsDroppedForALogin() throws Exception {
        User user = withGesture("13800000045");
        GestureActivity unlock = open(GestureActivity.class);
        // Confirming the forget dialog drops the gesture without any draw and opens login with
        // ISFORGETPWD set.
        click(unlock, R.id.tv_forget_pwd);
        assertEquals("是否删除已有手势密码？验证登录密码后请重新设置。", dialogText());
        answerDialog(R.id.btn_ok);
        assertFalse(PREFS.isGestureSet(user.id));
        assertTrue(follow(unlock, LoginActivity.class).getIntent().getBooleanExtra("ISFORGETPWD", false));
    }

    @Test
    public void changesTurnsOffAndHidesTheGesture() throws Exception {
        User user = withGesture("13800000046");
        ActivityController<GestureManagerActivity> manager = Robolectric.buildActivity(GestureManagerActivity.class).setup();
        click(manager.get(), R.id.rl_password);
        GestureUpdateActivity change = follow(manager.get(), GestureUpdateActivity.class);
        // The update screen first checks the current gesture, then takes the new one twice; 3458
        // is stored and the screen finishes within 1000 ms.
        draw(grid(change), 0, 1, 2, 5);
        assertEquals("验证成功，请绘制新手势密码", tip(change));
        draw(grid(change), 3, 4, 5, 8);
        draw(grid(change), 3, 4, 5, 8);
        assertEquals("3458", PREFS.getGesturePassword(user.id));
        pass(1000);
        assertTrue(change.isFinishing());

        // Each stealth-mode toggle is read back after 300 ms: on, then off again.
        click(manager.get(), R.id.btn_toggle_instealmode);
        pass(300);
        assertTrue(PREFS.isStealthMode(user.id));
        click(manager.get(), R.id.btn_toggle_instealmode);
        pass(300);
        assertFalse(PREFS.isStealthMode(user.id));

        // Turning the gesture off opens the update screen; drawing the current gesture, now 3458,
        // clears it and finishes that screen.
        click(manager.get(), R.id.btn_toggle_gesture);
        pass(300);
        GestureUpdateActivity off = follow(manager.get(), GestureUpdateActivity.class);
        draw(grid(off), 3, 4, 5, 8);
        assertFalse(PREFS.isGestureSet(user.id));
        assertTrue(off.isFinishing());
        manager.pause().stop().destroy();
    }

    @Test
    public void backingOutOfTurningTheGestureOffAsksForNothingMore() throws Exception {
        User user = withGesture("13800000047");
        ActivityController<GestureManagerActivity> manager = Robolectric.buildActivity(GestureManagerActivity.class).setup();
        click(manager.get(), R.id.btn_toggle_gesture);
        pass(300);
        // The off screen is closed without a draw; resuming the manager must not open it again,
        // and the gesture stays set.
        follow(manager.get(), GestureUpdateActivity.class).finish();
        manager.pause().resume();
        pass(300);
        for (Intent next; (next = shadowOf(manager.get()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(GestureUpdateActivity.class.getName()));
        }
        assertTrue(PREFS.isGestureSet(user.id));
        manager.pause().stop().destroy();
    }
}
