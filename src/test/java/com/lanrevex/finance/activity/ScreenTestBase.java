package com.lanrevex.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.UserSession;
import com.lanrevex.finance.view.patternLock.PatternLockView;
import com.lanrevex.standin.StandInServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the sign-in and gesture tests do as a user: follow the screen the app opened, answer its
 * dialogs, draw patterns on the gesture grid and let time pass between steps.
 */
abstract class ScreenTestBase extends AppTestBase {

    /**
     * A test starts as in a fresh process: no screens left on the app's stack and no session kept
     * by an earlier test's application, and a while after the last test's taps.
     */
    @Before
    public void freshStart() throws Exception {
        ActivityStack.activities.clear();
        Field session = UserSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        pass(3000);
    }

    /** Logs in through the login screen, which then closes as it does on a device, and moves on. */
    protected void signIn(String mobile, String password) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_login_account, mobile);
        type(controller.get(), R.id.et_login_password, password);
        click(controller.get(), R.id.btn_login);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isLoggedIn();
            }
        });
        controller.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        pass(3000);
    }

    /** Opens the activity the app started last, with the intent the app gave it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Lets time pass as between a user's steps: on the main looper, on the stand-in's clock and
     * for the app's guard against rapid taps, which reads the wall clock (it drops a toast that
     * follows another within a few seconds).
     */
    protected static void pass(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        StandInServer.start().passTime(millis);
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, lastTap.getLong(null) - millis);
    }

    /** Taps into a field, which takes the focus, and types the text. */
    protected static void enter(Activity activity, int id, String text) {
        TextView field = (TextView) activity.findViewById(id);
        field.requestFocus();
        // Robolectric answers getCurrentFocus() from its own record, not from the view tree
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** The message of the prompt in front, or "" while none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_content);
        return content == null ? "" : content.getText().toString();
    }

    /** Taps a button (btn_ok or btn_cancel) of the dialog in front. */
    protected static void answerDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the cells (0 to 8, row by row) with one finger, as a user does. */
    protected static void draw(PatternLockView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i]);
        }
        touch(view, time, MotionEvent.ACTION_UP, cells[cells.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(PatternLockView view, long downTime, int action, int cell) {
        float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float y = view.getPaddingTop() + (cell / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
