package com.lanrevex.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.SettingActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the stand-in server, fresh for each test, ways to wait for its
 * answers on the main looper as the app receives them, and the steps a user takes through the
 * app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PASSWORD = "abc12345";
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
    public void forgetProcessState() {
        // what the last taps queued runs; ButterKnife takes no click after one until the main
        // looper runs it, and a tap on a screen that has gone never does
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (HttpService.queue != null) {
            // an answer still on its way is dropped, not handed to the next test
            HttpService.queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            HttpService.queue.stop();
            HttpService.queue = null;
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        for (Class<?> type : new Class<?>[]{UserSession.class, HttpService.class, ForegroundTracker.class, OkGo.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ActivityStack.activities.clear();
        allowToast();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * The app shows no toast within two seconds of the last one (ClickUtil); a user waits that
     * out before the step whose toast the test reads.
     */
    protected static void allowToast() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /**
     * Lets time pass as between a user's steps: on the main looper, on the stand-in's clock and
     * for the app's guard against rapid taps.
     */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        StandInServer.start().passTime(millis);
        long lastTap = ReflectionHelpers.<Long>getStaticField(ClickUtil.class, "lastClickTime");
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", lastTap - millis);
    }

    /** The message of the latest toast, plain or centred (CenterToast), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view, R.id.toast_msg);
    }

    /** Waits until the latest toast shows this text. */
    protected static void awaitToast(final String text) throws Exception {
        try {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(toast());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' not shown; latest: " + toast());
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

    /** The intent the activity started last, which must name this type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds and resumes the activity the given one started last, which must be of this type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Waits until the given screen has started another one. */
    protected static void awaitStarted(final Activity from) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Waits until the app starts a screen of this type, passing over the others it started before. */
    protected static Intent awaitStarted(final Activity from, final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(from).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps into a field, which takes the focus, and types the text. */
    protected static void enter(Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        // Robolectric answers getCurrentFocus() from its own record, not from the view tree
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        type(activity, id, text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, which must be showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps a button (btn_ok or btn_cancel) of the dialog in front. */
    protected static void answerDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list's adapter holds this many rows. */
    protected static void awaitRows(final RecyclerView list, final int rows) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
                return data != null && data.size() == rows;
            }
        });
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

    /**
     * Logs in through the login screen, which then closes as it does on a device, and moves on;
     * the screens the login opened are not followed.
     */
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

    /** Logs in (password PASSWORD) and opens the main screen on its account tab; the screens the login opened are not followed. */
    protected MainActivity accountTab(String mobile) throws Exception {
        login(mobile, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_tab_my);
        return main;
    }

    /** From the account tab, the settings button; the user is added (password PASSWORD) unless the stand-in holds it. */
    protected SettingActivity openSettings(String mobile) throws Exception {
        if (server.user(mobile) == null) {
            server.addUser(mobile, PASSWORD);
        }
        MainActivity main = accountTab(mobile);
        click(main, R.id.btn_tip);
        return follow(main, SettingActivity.class);
    }

    protected static UserSession session() {
        return UserSession.getInstance(RuntimeEnvironment.getApplication());
    }
}
