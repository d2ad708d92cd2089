/*
 * Tests the inbox tab of the notification screen against the server's messages. It covers paging
 * ten at a time, opening a message (which marks it read on the server and updates the unread
 * alert), marking all as read, stopping paging when the first page holds every message, and the
 * login prompt shown to a logged-out user. read checks the status on the server's record, not on
 * the screen.
 */
package com.lanrevex.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.Steps;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.adapter.MessageCenterAdapter;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageCenterFragmentTest extends AppTestBase {

    /** A signed-in user with this many messages, the newest titled "消息<count>". */
    private User userWithMessages(int count) throws Exception {
        User user = server.addUser("13800000011", "abc12345");
        for (int i = 1; i <= count; i++) {
            server.message(user, "消息" + i, "内容" + i);
        }
        login("13800000011", "abc12345");
        return user;
    }

    private static boolean read(User user, int index) {
        return user.messages.get(index).get("status").getAsString().equals("READ");
    }

    @Test
    public void pagesTheInboxAndOpeningAMessageMarksItReadAndShowsTheUnreadLeft() throws Exception {
        final User user = userWithMessages(12);
        final Notification2Activity screen = Steps.openNotifications();
        RecyclerView list = Steps.list(screen, MessageCenterFragment.class);
        // The first page holds ten rows, with the newest message first.
        awaitRows(list, 10);
        assertEquals("消息12", text(Steps.row(list, 0), R.id.tv_message_title));
        // scrolling to the end asks for the second page
        Steps.row(list, list.getAdapter().getItemCount() - 1);
        // The second page adds the remaining two rows: 10 + 2 = 12.
        awaitRows(list, 12);

        View first = Steps.row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_message_alert).getVisibility());
        first.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the server to mark the message read. The screen's alert stays visible
                // because eleven messages are still unread.
                return read(user, 0) && screen.getTvMessageAlert().getVisibility() == View.VISIBLE;
            }
        });
        // Only the opened message changed: the next one is still unread.
        assertFalse(read(user, 1));
        first = Steps.row(list, 0);
        // The opened row is fetched again. Its alert is gone and its content is now shown.
        assertEquals(View.GONE, first.findViewById(R.id.tv_message_alert).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_message_more).getVisibility());
        assertEquals("内容12", text(first, R.id.tv_message_more));
    }

    @Test
    public void markAllReadMarksEveryMessageAndClearsTheAlerts() throws Exception {
        final User user = userWithMessages(3);
        final Notification2Activity screen = Steps.openNotifications();
        final RecyclerView list = Steps.list(screen, MessageCenterFragment.class);
        awaitRows(list, 3);
        click(screen, R.id.tv_all_read);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three records are read on the server, and the adapter's copy of the last one
                // has been updated too.
                return read(user, 0) && read(user, 1) && read(user, 2)
                        && ((MessageCenterAdapter) list.getAdapter()).getData().get(2).getStatus().equals("READ");
            }
        });
        assertEquals(View.GONE, screen.getTvMessageAlert().getVisibility());
        assertEquals(View.GONE, Steps.row(list, 2).findViewById(R.id.tv_message_alert).getVisibility());
    }

    @Test
    public void aFirstPageThatHoldsAllEndsPaging() throws Exception {
        userWithMessages(10);
        RecyclerView list = Steps.list(Steps.openNotifications(), MessageCenterFragment.class);
        awaitRows(list, 10);
        // Position 10, after ten message rows, is the load-more footer, which is a TextView.
        TextView end = (TextView) Steps.row(list, 10);
        Steps.idle();
        assertEquals("没有更多了", end.getText().toString());
        int asked = 0;
        for (String request : server.requests()) {
            asked += request.contains("/notifications") ? 1 : 0;
        }
        // With exactly ten messages, a full first page, the end text shows after one request, so
        // no empty second page is fetched.
        assertEquals(1, asked);
    }

    @Test
    public void loggedOutMarkAllReadAsksForLoginAndTheListLoadsOnReturn() throws Exception {
        User user = server.addUser("13800000012", "abc12345");
        server.message(user, "欢迎", "欢迎加入");
        // The controller is kept so the screen can be paused and resumed after login.
        ActivityController<Notification2Activity> controller = Steps.openNotificationsController();
        Notification2Activity screen = controller.get();
        RecyclerView list = Steps.list(screen, MessageCenterFragment.class);
        click(screen, R.id.tv_all_read);
        // When logged out, all-read shows the login dialog instead of marking anything.
        assertTrue(screen.loginDialog.isShowing());
        screen.loginDialog.findViewById(R.id.btn_ok).performClick();
        follow(screen, LoginActivity.class);
        login("13800000012", "abc12345");
        // Pausing and resuming after login makes the list load. The message stays unread because
        // all-read is not pressed again.
        controller.pause().resume();
        awaitRows(list, 1);
        assertFalse(read(user, 0));
    }
}
