package com.lanrevex.finance.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TabLayoutFragmentAdapter;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegularFinancingActivityTest extends PortfolioTestBase {
    /** 2024-03-01 00:00 in the platform's zone. */
    static final long MARCH_FIRST = 1709222400000L;

    /** An invest record as the products area writes it into the user's invests. */
    static JsonObject invest(String id, String loanId, double amount, String status) {
        JsonObject invest = new JsonObject();
        invest.addProperty("id", id);
        invest.addProperty("loanId", loanId);
        invest.addProperty("amount", amount);
        // Every record gets the same submit time, so the dates in the rows stay the same from run
        // to run.
        invest.addProperty("submitTime", MARCH_FIRST);
        invest.addProperty("status", status);
        return invest;
    }

    /** The rows of one tab of the screen, once its page has come in. */
    static RecyclerView tab(RegularFinancingActivity screen, int position) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_pager);
        pager.setCurrentItem(position);
        // The rows are the whole view of the fragment the pager's adapter holds at this position,
        // not a child looked up by id.
        final RecyclerView list = (RecyclerView) ((TabLayoutFragmentAdapter) pager.getAdapter()).getItem(position).getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list != null && list.getChildCount() > 0;
            }
        });
        return list;
    }

    @Test
    public void myInvestmentsListOwnRecordsByStateAndOpenTheProduct() throws Exception {
        User user = server.addUser("13800000011", "abc12345");
        user.invests.add(invest("iv-1", "loan-2", 1000, "SETTLED"));
        user.invests.add(invest("iv-2", "loan-1", 500, "PROPOSED"));
        user.invests.add(invest("iv-3", "loan-3", 2000, "CLEARED"));
        user.invests.add(invest("iv-4", "pf-1", 800, "SETTLED"));
        // This record belongs to a second user on the same loan, so its 9000 must not show up in
        // this user's totals or rows.
        server.addUser("13800000012", "abc12345").invests.add(invest("iv-5", "loan-2", 9000, "SETTLED"));
        MainActivity main = accountTab("13800000011");
        click(main, R.id.rl_time);
        final RegularFinancingActivity screen = follow(main, RegularFinancingActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_financing_cash).length() > 0;
            }
        });
        // being repaid 1000 + its interest 20.96 (8.5% over 90 days) + still collecting 500
        assertEquals("1520.96", text(screen, R.id.tv_financing_cash));
        // Earnings of the settled 2000 record; the settled tab's row below shows 2000 + 88.77 =
        // 2088.77.
        assertEquals("88.77", text(screen, R.id.tv_earned_income));
        assertEquals("20.96", text(screen, R.id.tv_earning_income));

        RecyclerView repaying = tab(screen, 0);
        // The first tab has just one row, so the settled pf-1 record of 800 is not listed with the
        // 1000 one. That row reads 1000 + 20.96 = 1020.96.
        assertEquals(1, ((BaseQuickAdapter) repaying.getAdapter()).getData().size());
        assertEquals("稳盈 002 待结算 1020.96元 预期回款日 2024-05-30", texts(repaying.getChildAt(0)));
        // Only the start of the row is compared; the investment time after it is left unchecked.
        assertTrue(texts(tab(screen, 1).getChildAt(0)).startsWith("新手标 001 投资金额 500.0元 投资时间 "));
        assertEquals("稳盈 003 已结算 2088.77元 实际回款日 2024-08-28", texts(tab(screen, 2).getChildAt(0)));

        // Tapping the row passes its loan id (loan-2), not the invest id iv-1, to the product
        // detail.
        repaying.getChildAt(0).performClick();
        Intent detail = started(screen, ProductDetailActivity.class);
        assertEquals("loan-2", detail.getStringExtra("loanid"));
    }
}
