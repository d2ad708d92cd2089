/*
 * Checks that feedback typed on the screen reached from settings is stored by the server with the
 * user's mobile as contact and the user's id, and that whitespace-only feedback is refused before
 * anything is stored.
 */
package com.lanrevex.finance.activity;

import com.google.gson.JsonObject;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        SettingActivity settings = openSettings("13800000041");
        click(settings, R.id.rl_feedback);
        FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
        type(feedback, R.id.tv_feedback, "希望增加提醒");
        // The counter shows the typed length: six characters give 6.
        assertEquals("6", text(feedback, R.id.tv_word_num));
        allowToast();
        click(feedback, R.id.btn_commit);
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The server keeps each submission in its feedbacks list; this one is the first entry.
        JsonObject sent = server.data("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加提醒", sent.get("feedback").getAsString());
        assertEquals("13800000041", sent.get("contact").getAsString());
        assertEquals(server.user("13800000041").id, sent.get("userId").getAsString());
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Two spaces are refused as empty input: the screen stays open and the server's feedbacks
        // list stays empty.
        type(feedback, R.id.tv_feedback, "  ");
        allowToast();
        click(feedback, R.id.btn_commit);
        awaitToast("请输入您的意见与建议");
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.data("feedbacks").size());
    }
}
