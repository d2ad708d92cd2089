/*
 * Tests the home tab. The tab strip is built from the news types, and each type's list shows its
 * own news with a banner and refreshes. Paging stops at the last page and does not add a page
 * twice. An unreachable news host shows error states that the retry buttons clear. addNews appends
 * items to the server's news data from a fixed template, and scrollToEnd scrolls to the last row
 * and waits for the loads that this triggers.
 */
package com.lanrevex.finance.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrevex.finance.NewsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends NewsTestBase {

    private void addNews(String title, long subTime) {
        // Each item shares this template and takes its id from its subTime, so two items added
        // with the same time would share an id.
        JsonObject news = JsonParser.parseString("{\"orderFlag\": 0, \"sources\": \"0\", \"sourcesName\": \"快讯\", \"originName\": \"\", \"content\": \"<p>快讯</p>\", \"coverImg\": \"\", \"type\": {\"id\": \"t-1\", \"name\": \"行业\"}}").getAsJsonObject();
        news.addProperty("id", "k-" + subTime);
        news.addProperty("title", title);
        news.addProperty("subTime", subTime);
        server.data("news").add(news);
    }

    @Test
    public void homeTabShowsATabPerNewsTypeEachWithItsListAndTheListRefreshes() throws Exception {
        MainActivity main = openHome("理财知识：如何分散风险");
        MainFragment home = mainFragment(main);
        // texts joins the labels between bars. There is one English and one Chinese label for each
        // of the two news types.
        assertEquals("|NEWS|行业|CORP|公司|", texts(home.magicIndicator));
        final MainListFragment industry = firstList(main);
        String rows = texts(list(industry));
        assertTrue(rows.contains("|行业月度报告发布|置顶|行业资讯|"));
        // Company news stays out of the industry list.
        assertFalse(rows.contains("平台完成系统升级"));
        assertEquals("|行业月度报告发布|", texts(list(industry).findViewById(R.id.banner)));

        final MainCompanyFragment company = (MainCompanyFragment) home.getChildFragmentManager().getFragments().get(1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list(company)).contains("|【平台完成系统升级】升级后出借流程更顺畅。|");
            }
        });

        // The item is added after the list has loaded, so only the refresh below can bring it in.
        addNews("央行发布最新数据", 1800000000000L);
        industry.onRefresh();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list(industry), "央行发布最新数据") != null;
            }
        });
    }

    @Test
    public void pagingStopsAtTheLastPageAndAPageDeliveredTwiceIsAddedOnce() throws Exception {
        for (int i = 0; i < 12; i++) {
            addNews("行业快讯 " + i, 1600000000000L + i);
        }
        MainActivity main = openHome("行业月度报告发布");
        MainListFragment industry = firstList(main);
        RecyclerView list = list(industry);
        awaitAnswers();
        scrollToEnd(list);
        // The twelve added items plus the ones already stored give 14 rows after the second page.
        assertEquals(14, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Scrolling to the end again, with the last page already reached, must not ask for a third
        // page.
        scrollToEnd(list);
        // a pull at the top refreshes; each page then comes from the cache and from the server
        list.scrollToPosition(0);
        industry.onRefresh();
        awaitAnswers();
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(14, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        List<String> pages = new ArrayList<String>();
        for (String request : server.requests()) {
            // Takes the page number from each industry list request, between "page=" and the first
            // comma.
            if (request.startsWith("GET /api/v1/news {page=") && request.contains("ref=行业")) {
                pages.add(request.substring(request.indexOf("page=") + 5, request.indexOf(',')));
            }
        }
        // Two pages before the refresh and two after it, with no third page. Together with the
        // count of 14 above, a page delivered twice is added only once.
        assertEquals("[1, 2, 1, 2]", pages.toString());
    }

    /** Scrolls to the list's last row, as a user does, and waits for what that asks for. */
    private void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets 100 ms of main-looper time pass, so the load that the scroll triggers can start.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        awaitAnswers();
    }

    @Test
    public void unreachableNewsHostsShowTheErrorStateAndRetryLoads() throws Exception {
        // With the news host down, the home tab itself cannot load its types and shows its error
        // view.
        server.down("news.example");
        final MainActivity main = open(MainActivity.class);
        final MainFragment home = mainFragment(main);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.rl_net_error.getVisibility() == View.VISIBLE;
            }
        });
        server.reset();
        // After the reset, the types load but both lists' sources are down, so each list shows its
        // own error view.
        server.down("content.example");
        server.down("news.example/api/v1/news");
        home.tv_try.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MainListFragment industry = firstList(main);
                return home.rl_net_error.getVisibility() == View.GONE && industry != null
                        && industry.rl_net_error.getVisibility() == View.VISIBLE
                        && company(home).rl_net_error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("|NEWS|行业|CORP|公司|", texts(home.magicIndicator));
        server.reset();
        final MainListFragment industry = firstList(main);
        // Each list has its own retry button, and each must be pressed once the server is back.
        industry.tv_try.performClick();
        company(home).tv_try.performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list(industry), "行业月度报告发布") != null
                        && texts(list(company(home))).contains("平台完成系统升级");
            }
        });
        assertEquals(View.GONE, company(home).rl_net_error.getVisibility());
    }

    private static MainCompanyFragment company(MainFragment home) {
        // The company list is the home tab's second child fragment.
        return (MainCompanyFragment) home.getChildFragmentManager().getFragments().get(1);
    }
}
