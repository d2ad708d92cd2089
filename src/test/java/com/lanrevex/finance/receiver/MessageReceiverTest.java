/*
 * Checks which screen opens when a push notification is touched. notificationClick broadcasts the
 * push service's feedback intent to this package with an action type and a JSON custom content,
 * runs the queued work, and returns the next activity started, or null when none was. The tests
 * expect NEWS with a squ to open NewsActivity carrying that id, LOAN to show the main screen's
 * second tab whether or not the main screen is already open, and a cleared notification, an
 * unknown or incomplete type or content that is not JSON to open nothing.
 */
package com.lanrevex.finance.receiver;

import android.app.Application;
import android.content.Intent;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.Steps;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.NewsActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageReceiverTest extends AppTestBase {

    /** Sends what the push service sends when the user touches (0) or clears (2) a notification. */
    private static Intent notificationClick(long actionType, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "行业月度报告发布")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        Steps.idle();
        // getNextStartedActivity takes the intent off the queue, so each call sees only activities
        // started by this click.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aNewsNotificationOpensThatNews() {
        open(MainActivity.class);
        Intent opened = notificationClick(0, "{\"msgType\":\"NEWS\",\"squ\":\"n-1\"}");
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n-1", opened.getStringExtra("newsId"));
        assertEquals("NEWS", opened.getStringExtra("msgType"));
        // Only the NEW_TASK bit is compared, since an activity started from a receiver's context
        // needs it and other flags may vary.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aLoanNotificationOpensTheProductTab() {
        Intent opened = notificationClick(0, "{\"msgType\":\"LOAN\"}");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the main screen with the returned intent must select pager item 1.
        open(MainActivity.class, opened);
        assertEquals(1, MainActivity.pager.getCurrentItem());

        // Back on the first tab with the main screen running, a second LOAN click has to move the
        // same pager to item 1 again.
        MainActivity.tabGroup.check(R.id.rb_tab_main);
        notificationClick(0, "{\"msgType\":\"LOAN\"}");
        assertEquals(1, MainActivity.pager.getCurrentItem());
    }

    @Test
    public void aClearedNotificationOrOneWithoutAKnownTypeOpensNothing() {
        // Action type 2 (cleared) opens nothing even with a valid NEWS content.
        assertNull(notificationClick(2, "{\"msgType\":\"NEWS\",\"squ\":\"n-1\"}"));
        assertNull(notificationClick(0, "{\"msgType\":\"ACTIVITY\"}"));
        // A NEWS message without a squ has no news to open, so nothing starts.
        assertNull(notificationClick(0, "{\"msgType\":\"NEWS\"}"));
        assertNull(notificationClick(0, "not json"));
    }
}
