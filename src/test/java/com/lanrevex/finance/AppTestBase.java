package com.lanrevex.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.config.HttpService;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.UserSession;
import com.lanrevex.finance.view.patternLock.ForegroundTracker;
import com.lanrevex.standin.StandInServer;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in server, fresh for each test, and ways to wait for its
 * answers on the main looper as the app receives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.reset();
    }

    /**
     * The app keeps process-wide singletons made from the first Application; Robolectric makes a
     * new Application for every test, so each test starts them afresh, as a new process would.
     */
    @After
    public void forgetProcessState() throws Exception {
        // what the last taps queued runs; ButterKnife takes no click after one until the main
        // looper runs it, and a tap on a screen that has gone never does
        shadowOf(Looper.getMainLooper()).idle();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        if (HttpService.queue != null) {
            HttpService.queue.stop();
            HttpService.queue = null;
        }
        for (Field made : new Field[]{EventBus.class.getDeclaredField("defaultInstance"), Glide.class.getDeclaredField("glide")}) {
            made.setAccessible(true);
            made.set(null, null);
        }
        for (Class<?> type : new Class<?>[]{UserSession.class, HttpService.class, ForegroundTracker.class, OkGo.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ActivityStack.activities.clear();
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Waits until the latest toast shows this text. */
    protected static void awaitToast(final String text) throws Exception {
        try {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Starts and resumes the activity. */
    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, or fails. */
    protected static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            fail("no activity started");
        }
        return shadowOf(next).getIntentClass();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in as a user the stand-in already holds, through the login screen as a user does, and
     * returns that screen once the app has stored the session.
     */
    protected LoginActivity login(String mobile, String password) throws Exception {
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_account, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        // a stored login is done once the screen moves on: it finishes or opens the next one
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session().isLoggedIn() && (login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
            }
        });
        return login;
    }

    protected static UserSession session() {
        return UserSession.getInstance(RuntimeEnvironment.getApplication());
    }
}
