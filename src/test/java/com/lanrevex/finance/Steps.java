package com.lanrevex.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.ClickUtil;
import com.lanrevex.finance.utils.UserSession;
import com.lanrevex.standin.StandInServer;

import com.lanrevex.finance.fragment.ProductScreens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the message, notice, help and web tests share: following the screen an activity opens,
 * reaching screens from the main screen as a user does, and reading list rows.
 */
public class Steps {

    /**
     * Robolectric keeps the app's static holders between tests: the session singleton bound to the
     * first test's application, the stack of activities never destroyed and the time of the last
     * toast or tap (a toast within seconds of it is not shown). The tests here drop them before and
     * after they run, so each test starts as a fresh process does.
     */
    public static void forgetProcessState() {
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ActivityStack.activities.clear();
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /**
     * Ends a test: runs the main looper until the stand-in has had no request for a while, so no
     * answer still on its way (a 401 from the next test's fresh server signs its user out), then
     * forgets the process state.
     */
    public static void finish(StandInServer server) throws InterruptedException {
        int quiet = 0;
        for (int seen = -1; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
            int now = server.requests().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        forgetProcessState();
    }

    /** Builds and resumes the activity the given one started last, which must be of this type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The intent the activity started last, which must name this type. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The main screen, its product tab, the tip icon, then "消息" on the sheet it opens. */
    public static Notification2Activity openNotifications() {
        return openNotificationsController().get();
    }

    public static ActivityController<Notification2Activity> openNotificationsController() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductScreens.tab(main).getView().findViewById(R.id.iv_tip).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message).performClick();
        idle();
        return Robolectric.buildActivity(Notification2Activity.class, started(main, Notification2Activity.class)).setup();
    }

    /** The list of the host's fragment of this type. */
    public static RecyclerView list(FragmentActivity host, Class<? extends Fragment> type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the list's row at this adapter position, laid out first. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view inside a row or dialog. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper a little, so posted work and the next layout pass happen. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }
}
