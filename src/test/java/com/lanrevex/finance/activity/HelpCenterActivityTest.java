/*
 * Drives the help center through its UI in a Robolectric test. Each test signs in, reaches the
 * help center from the settings screen and reads the rows the list binds. `tap` sends one down and
 * one up touch event at a row's centre. `answer` checks that a row's detail block is visible
 * before returning the HTML last loaded into that row's WebView. The paging test edits the
 * server's help-topic data before opening the screen, so the extra questions must be in place
 * before `openHelpCenter` runs.
 */
package com.lanrevex.finance.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.Steps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpCenterActivityTest extends AppTestBase {

    /** Signed in, the main screen's account tab, its settings button, then "帮助中心". */
    private HelpCenterActivity openHelpCenter() throws Exception {
        // The phone number picks the account `openSettings` uses, and the returned settings
        // activity is where the help row is clicked.
        SettingActivity settings = openSettings("13800000021");
        click(settings, R.id.rl_help);
        return follow(settings, HelpCenterActivity.class);
    }

    /** Taps the row as a finger does: down and up inside it. */
    private static void tap(RecyclerView list, View row) {
        // The centre of the row in the list's own coordinates, since `getLeft` and `getTop` are
        // relative to the parent. For example, a row with top 200 and height 100 is tapped at y
        // 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time and the up follows 50 ms later, so the list sees
        // one short tap at a single point, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap be handled before callers look at the list again.
        Steps.idle();
    }

    private static String answer(View row) {
        // A collapsed row fails here, so the returned HTML always belongs to a shown answer.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_detail).getVisibility());
        // Reads Robolectric's record of the last `loadDataWithBaseURL` call instead of rendering,
        // and throws if the WebView was never given any data.
        return shadowOf((WebView) row.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsHotQuestionsAndATappedQuestionsAnswer() throws Exception {
        HelpCenterActivity help = openHelpCenter();
        RecyclerView list = (RecyclerView) help.findViewById(R.id.rv_list);
        awaitRows(list, 3);
        // the header with the topics comes first
        View row = Steps.row(list, 2);
        assertEquals("充值多久到账？", text(row, R.id.tv_quest_title));
        tap(list, row);
        // The row is looked up again after the tap, so the check reads the view as bound after
        // expanding.
        assertTrue(answer(Steps.row(list, 2)).contains("快捷充值一般实时到账。"));
        // Expanding one question leaves the row above it collapsed.
        assertEquals(View.GONE, Steps.row(list, 1).findViewById(R.id.ll_detail).getVisibility());
    }

    @Test
    public void aTopicListsItsQuestionsAndShowsAnAnswer() throws Exception {
        HelpCenterActivity help = openHelpCenter();
        awaitRows((RecyclerView) help.findViewById(R.id.rv_list), 3);
        // Row 0 is the topics header, and its guide button opens the topic screen.
        Steps.row((RecyclerView) help.findViewById(R.id.rv_list), 0).findViewById(R.id.rl_new_guide).performClick();
        HelpCenterDetailActivity topic = follow(help, HelpCenterDetailActivity.class);
        assertEquals("新手指南", text(topic, R.id.title));
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.rv_list);
        awaitRows(list, 1);
        View row = Steps.row(list, 0);
        assertEquals("平台是做什么的？", text(row, R.id.tv_quest_title));
        row.performClick();
        Steps.idle();
        assertTrue(answer(Steps.row(list, 0)).contains("平台撮合出借人与借款人"));
    }

    @Test
    public void hotQuestionsComeTwentyAPageUntilTheTotal() throws Exception {
        // Adds 22 questions, numbered 4 to 25, to the hot topic's data before the screen first
        // loads it.
        for (JsonElement topic : server.data("helpTopics")) {
            if (topic.getAsJsonObject().get("channelId").getAsString().equals("help-hot")) {
                for (int i = 4; i <= 25; i++) {
                    JsonObject question = new JsonObject();
                    question.addProperty("title", "问题" + i);
                    question.addProperty("content", "答案" + i);
                    topic.getAsJsonObject().getAsJsonArray("questions").add(question);
                }
            }
        }
        RecyclerView list = (RecyclerView) openHelpCenter().findViewById(R.id.rv_list);
        // After the first page of twenty, asking for the last row reaches the end of the list so
        // the next page loads; the row itself is not used.
        awaitRows(list, 20);
        Steps.row(list, list.getAdapter().getItemCount() - 1);
        awaitRows(list, 25);
        // Once the total is reached, the last row is the plain TextView footer saying there is
        // nothing more.
        TextView end = (TextView) Steps.row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("没有更多了", end.getText().toString());
    }
}
