/*
 * Tests the notice tab of the notification screen, filled from the platform channel. Opening a
 * notice shows its detail page, hides its alert and keeps it read when the screen is opened again.
 * All-read on this tab hides every alert and marks the stored notices read in NoticeManager.
 */
package com.lanrevex.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.Steps;
import com.lanrevex.finance.activity.NoticeDetailActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.utils.NoticeManager;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticePlatformFragmentTest extends AppTestBase {

    /** The notification screen with its notice tab chosen and the notices listed. */
    private static RecyclerView openNotices(int rows) throws Exception {
        Notification2Activity screen = Steps.openNotifications();
        click(screen, R.id.rb_notice);
        RecyclerView list = Steps.list(screen, NoticePlatformFragment.class);
        // Each call opens a new notification screen and waits for this many rows.
        awaitRows(list, rows);
        return list;
    }

    private static int alert(RecyclerView list, int position) {
        return Steps.row(list, position).findViewById(R.id.tv_message_alert).getVisibility();
    }

    @Test
    public void listsThePlatformChannelOpensANoticeAndKeepsItRead() throws Exception {
        RecyclerView list = openNotices(2);
        assertTrue(server.requests().toString().contains("/cms/channel/platform"));
        View newest = Steps.row(list, 0);
        assertEquals("节假日回款安排", text(newest, R.id.tv_message_title));
        assertEquals(View.VISIBLE, alert(list, 0));

        newest.performClick();
        // The list's context is the notification screen that started the detail screen.
        final NoticeDetailActivity detail = follow((android.app.Activity) list.getContext(), NoticeDetailActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_title).equals("节假日回款安排");
            }
        });
        WebView page = (WebView) detail.findViewById(R.id.web_view);
        // The detail body is loaded as data with a base URL, so its text is in the last such call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("节假日期间回款顺延至工作日。"));
        // Back on the list, the opened notice's alert is hidden.
        assertEquals(View.GONE, alert(list, 0));

        // opened again later, the notice is still read and the other one still not
        list = openNotices(2);
        // The reopened screen is new, so the read state it shows comes from storage, not from the
        // old screen.
        assertEquals(View.GONE, alert(list, 0));
        assertEquals(View.VISIBLE, alert(list, 1));
    }

    @Test
    public void allReadOnTheNoticeTabMarksTheStoredNoticesRead() throws Exception {
        RecyclerView list = openNotices(2);
        assertEquals(View.VISIBLE, alert(list, 1));
        click((Notification2Activity) list.getContext(), R.id.tv_all_read);
        // Checked without waiting, so the alerts change as soon as the button is clicked.
        assertEquals(View.GONE, alert(list, 0));
        assertEquals(View.GONE, alert(list, 1));
        // The notice is also marked read in storage, not only on the screen.
        assertTrue(NoticeManager.getInstance().findNotice("nt-1").getIsRead());
    }
}
