package com.lanrevex.finance;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.fragment.ProductScreens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the message, notice, help and web tests share: reaching the notification screen from the
 * main screen as a user does, and reading list rows.
 */
public class Steps {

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
        return Robolectric.buildActivity(Notification2Activity.class, AppTestBase.started(main, Notification2Activity.class)).setup();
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

    /** Runs the main looper a little, so posted work and the next layout pass happen. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }
}
