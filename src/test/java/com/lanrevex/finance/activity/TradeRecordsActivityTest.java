package com.lanrevex.finance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.FundsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TradeRecordAdapter;
import com.lanrevex.finance.event.response.TradeRecordsResponse;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeRecordsActivityTest extends FundsTestBase {

    @Test
    public void pagesTwentyAtATimeUntilTheEndAndRefreshStartsOver() throws Exception {
        User user = cardUser("13800000071", 0);
        for (int i = 0; i < 45; i++) {
            // 45 entries one minute apart, going back from now. Every third one (i = 0, 3, …, 42)
            // is a withdraw, 15 in all.
            record(user, i % 3 == 0 ? "WITHDRAW" : "DEPOSIT", System.currentTimeMillis() - i * 60000L);
        }
        final TradeRecordsActivity records = openRecords("13800000071");
        // Pages come in as 20, 20 and 5 rows; each scroll to the last row asks for the next page.
        awaitRows(records, 20);
        scrollToEnd(records);
        awaitRows(records, 40);
        scrollToEnd(records);
        awaitRows(records, 45);
        scrollToEnd(records);
        // The third page held fewer than 20 rows, so the last scroll shows the end footer without
        // a fourth request, leaving the count at 3.
        awaitFooter(records, "没有更多了");
        assertEquals(3, queries());

        // Refresh starts again from the first page: 20 rows and one more query, 4 in all.
        records.onRefresh();
        awaitRows(records, 20);
        assertEquals(4, queries());
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgainOnTap() throws Exception {
        User user = cardUser("13800000073", 0);
        for (int i = 0; i < 25; i++) {
            record(user, "DEPOSIT", System.currentTimeMillis() - i * 60000L);
        }
        final TradeRecordsActivity records = openRecords("13800000073");
        awaitRows(records, 20);
        // With the server down, the scroll for the second page fails and the retry footer appears.
        server.down("www.app-server.example");
        scrollToEnd(records);
        awaitFooter(records, "加载失败，点击重试");
        server.up("www.app-server.example");
        // Tapping the footer asks for the same page again, which now brings the remaining 5 rows.
        withText(records.findViewById(R.id.rv_list), "加载失败，点击重试").performClick();
        awaitRows(records, 25);
        // Pull-to-refresh is enabled once the retried page is in.
        assertTrue(records.mSwipeRefreshLayout.isEnabled());
    }

    @Test
    public void filtersByTheTypeAndTheMonthPickedOnTheSelectScreen() throws Exception {
        User user = cardUser("13800000072", 0);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -2);
        // These steps give the last second of the month two months back: its last day at
        // 23:59:59.000.
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        month.set(Calendar.HOUR_OF_DAY, 23);
        month.set(Calendar.MINUTE, 59);
        month.set(Calendar.SECOND, 59);
        month.set(Calendar.MILLISECOND, 0);
        long lastSecond = month.getTimeInMillis();
        // One second later is already the next month, so the month filter must leave this entry
        // out.
        record(user, "DEPOSIT", lastSecond + 1000);
        record(user, "WITHDRAW", lastSecond);
        record(user, "DEPOSIT", lastSecond);
        // 31 days before the month's last second lands before its first day, since no month is
        // longer than 31 days, so this one is left out too.
        record(user, "DEPOSIT", lastSecond - 31 * 86400000L);
        TradeRecordsActivity records = openRecords("13800000072");
        // Unfiltered, all four entries show.
        awaitRows(records, 4);

        click(records, R.id.tv_right);
        Intent select = started(records, AssetsSelectActivity.class);
        AssetsSelectActivity byType = open(AssetsSelectActivity.class, select);
        click(byType, R.id.tv_withdraw);
        // The select screen was opened directly here, so its result code and intent are handed to
        // the records screen by this call.
        shadowOf(records).receiveResult(select, shadowOf(byType).getResultCode(), shadowOf(byType).getResultIntent());
        // Filtering by withdraw leaves the single WITHDRAW entry.
        assertEquals("WITHDRAW", awaitRows(records, 1).getData().get(0).getType());

        click(records, R.id.tv_right);
        select = started(records, AssetsSelectActivity.class);
        AssetsSelectActivity byMonth = open(AssetsSelectActivity.class, select);
        click(byMonth, R.id.rl_select_time);
        Dialog picker = dialog();
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(month.get(Calendar.YEAR));
        // Calendar counts months from 0, so one is added for the month wheel.
        wheels.get(1).setValue(month.get(Calendar.MONTH) + 1);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(records).receiveResult(select, shadowOf(byMonth).getResultCode(), shadowOf(byMonth).getResultIntent());
        // Only the two entries at the month's last second remain.
        List<TradeRecordsResponse.ResultsBean> rows = awaitRows(records, 2).getData();
        assertEquals(lastSecond, rows.get(0).getTimeRecorded());
        assertEquals(lastSecond, rows.get(1).getTimeRecorded());
    }

    /** The trade records, reached from the account tab through the total assets. */
    private TradeRecordsActivity openRecords(String mobile) throws Exception {
        MainActivity main = accountTab(mobile);
        click(tab(main), R.id.rl_total_amt);
        TotalAssetsActivity assets = follow(main, TotalAssetsActivity.class);
        click(assets, R.id.tv_right);
        return follow(assets, TradeRecordsActivity.class);
    }

    private static void record(User user, String type, long time) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        // Every entry has the same amount; only type and time differ between entries.
        entry.addProperty("amount", 100);
        entry.addProperty("time", time);
        user.ledger.add(entry);
    }

    /**
     * Returns the list's adapter so callers can read the rows' data once the count is reached.
     */
    private static TradeRecordAdapter awaitRows(TradeRecordsActivity records, int count) throws Exception {
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_list);
        awaitRows(list, count);
        return (TradeRecordAdapter) list.getAdapter();
    }

    private static void scrollToEnd(TradeRecordsActivity records) {
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_list);
        // Scrolling to the last item is what makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static void awaitFooter(final TradeRecordsActivity records, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer is found by its text among every TextView inside the list.
                for (TextView view : views(records.findViewById(R.id.rv_list), TextView.class)) {
                    if (view.getText().toString().equals(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** How many record pages the app has asked for. */
    private int queries() {
        int count = 0;
        // Each logged request whose text contains the records query path counts once.
        for (String request : server.requests()) {
            count += request.contains("/funds/query") ? 1 : 0;
        }
        return count;
    }
}
