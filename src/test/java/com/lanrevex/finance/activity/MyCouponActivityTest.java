/*
 * Tests the coupon screen, which splits a user's coupons across three tabs of a ViewPager: unused,
 * used or redeemed, and expired. `coupon` builds one coupon as JSON in the shape the server's user
 * record keeps. `openFromAccountTab` reaches the screen from the main screen. `tab` switches the
 * pager and waits until that tab's list has both rows and adapter data. The tests cover listing by
 * status, the expiry of a placed coupon, paging ten at a time, the empty and failed states, and
 * the rules page.
 */
package com.lanrevex.finance.activity;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.TabLayoutFragmentAdapter;
import com.lanrevex.standin.User;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCouponActivityTest extends PortfolioTestBase {
    /**
     * One day in milliseconds, used to set expiry times relative to now.
     */
    static final long DAY = 86400000L;

    /** A coupon placed with the user, as User.coupons holds it. */
    static JsonObject coupon(String id, String status, String type, String name, long timeExpire) {
        // Every coupon gets the same face value, description and minimum of 1000 in its package
        // object, so coupons differ only by type, name, status and expiry.
        JsonObject kind = new JsonObject();
        kind.addProperty("type", type);
        kind.addProperty("displayName", name);
        kind.addProperty("description", "出借满1000元可用");
        kind.addProperty("friendlyParValue", "10元");
        kind.addProperty("minimumInvest", 1000);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("status", status);
        coupon.add("couponPackage", kind);
        // Placed one day ago, so an expiry in the future leaves the coupon current.
        coupon.addProperty("timePlaced", System.currentTimeMillis() - DAY);
        coupon.addProperty("timeExpire", timeExpire);
        return coupon;
    }

    /** The coupon screen opened from the account tab of the main screen. */
    MyCouponActivity openFromAccountTab(String mobile) throws Exception {
        MainActivity main = accountTab(mobile);
        click(main, R.id.rl_my_coupon);
        return follow(main, MyCouponActivity.class);
    }

    /** The list of one tab, once it shows a row. */
    static RecyclerView tab(MyCouponActivity screen, int position) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_pager);
        pager.setCurrentItem(position);
        // Reads the list from the tab's fragment view, found through the pager's adapter.
        final RecyclerView list = (RecyclerView) ((TabLayoutFragmentAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.rv_list);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: an empty-state view can be a child while the
                // adapter's data is still empty.
                return list.getChildCount() > 0 && !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty();
            }
        });
        return list;
    }

    @Test
    public void couponTabsListByStatusAndAnUnusedOneLeadsToTheProducts() throws Exception {
        // Thirty days ahead, so c-1 to c-3 have not expired.
        long later = System.currentTimeMillis() + 30 * DAY;
        User user = server.addUser("13800000021", "abc12345");
        user.coupons.add(coupon("c-1", "PLACED", "INTEREST", "加息1%", later));
        user.coupons.add(coupon("c-2", "USED", "REBATE", "返现10元", later));
        user.coupons.add(coupon("c-3", "REDEEMED", "PRINCIPAL", "红包20元", later));
        // c-4 is still PLACED but expired a day ago, so it should land on the expired tab.
        user.coupons.add(coupon("c-4", "PLACED", "REBATE", "返现5元", System.currentTimeMillis() - DAY));
        MyCouponActivity screen = openFromAccountTab("13800000021");

        RecyclerView unused = tab(screen, 0);
        // Only c-1 is unused, since c-4 is placed but past its expiry.
        assertEquals(1, ((BaseQuickAdapter) unused.getAdapter()).getData().size());
        assertTrue(texts(unused.getChildAt(0)).startsWith("10元 加息券 加息1% 出借满1000元可用 有效期至"));
        RecyclerView used = tab(screen, 1);
        // Used and redeemed coupons share the second tab, c-2 first and then c-3.
        assertEquals(2, ((BaseQuickAdapter) used.getAdapter()).getData().size());
        assertTrue(texts(used.getChildAt(0)).endsWith("已使用"));
        // The PRINCIPAL type is shown with the investment red-packet label.
        assertTrue(texts(used.getChildAt(1)).startsWith("10元 投资红包 红包20元"));
        RecyclerView expired = tab(screen, 2);
        assertEquals(1, ((BaseQuickAdapter) expired.getAdapter()).getData().size());
        assertTrue(texts(expired.getChildAt(0)).startsWith("10元 返现券 返现5元"));
        assertTrue(texts(expired.getChildAt(0)).endsWith("已过期"));
        // After the lists load, the server's record of c-4, the fourth coupon added, has changed
        // from PLACED to EXPIRED.
        assertEquals("EXPIRED", user.coupons.get(3).get("status").getAsString());

        // the main screen already open comes back to the front, on its product tab
        unused.getChildAt(0).performClick();
        // Tapping the unused coupon starts the main screen, which is declared singleTask so its
        // running instance is reused.
        assertEquals(MainActivity.class, nextStarted(screen));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.getPackageManager()
                .getActivityInfo(new ComponentName(screen, MainActivity.class), 0).launchMode);
        // Reads MainActivity's static fields: pager index 1 with the product tab checked.
        assertEquals(1, MainActivity.pager.getCurrentItem());
        assertEquals(R.id.rb_tab_product, MainActivity.tabGroup.getCheckedRadioButtonId());
    }

    @Test
    public void pagingStopsOnceEveryCouponIsShown() throws Exception {
        User user = server.addUser("13800000023", "abc12345");
        // Twelve current coupons: one page of ten and then two more.
        for (int i = 0; i < 12; i++) {
            user.coupons.add(coupon("c-" + i, "PLACED", "REBATE", "返现" + i + "元", System.currentTimeMillis() + DAY));
        }
        final RecyclerView list = tab(openFromAccountTab("13800000023"), 0);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds ten.
        assertEquals(10, adapter.getData().size());
        // the user keeps scrolling to the end of the list
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scroll runs on every poll, so each newly loaded page is scrolled to its end
                // as well.
                list.scrollToPosition(adapter.getItemCount() - 1);
                View last = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
                // Done once all twelve are loaded and the last row is the footer saying there is
                // nothing more.
                return adapter.getData().size() == 12 && last != null && texts(last).equals("没有更多了");
            }
        });
        int pages = 0;
        // Counts logged requests for the PLACED coupon list; two means paging stopped after the
        // second page.
        for (String request : server.requests()) {
            pages += request.contains("/coupons/byStatus {pageNo=") && request.contains("status=PLACED") ? 1 : 0;
        }
        assertEquals(2, pages);
    }

    @Test
    public void anEmptyTabSaysSoAndAFailedLoadShowsTheRetryPage() throws Exception {
        server.addUser("13800000024", "abc12345");
        MyCouponActivity screen = openFromAccountTab("13800000024");
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_pager);
        final View unused = ((TabLayoutFragmentAdapter) pager.getAdapter()).getItem(0).getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new user has no coupons, so the first tab shows its empty text.
                return texts(unused).equals("暂无奖券");
            }
        });

        server.reset(); // the stand-in forgets the session: the next load is refused
        // The expired tab is reached only after the reset, so its list meets the refused load.
        pager.setCurrentItem(2);
        final View expired = ((TabLayoutFragmentAdapter) pager.getAdapter()).getItem(2).getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The retry text takes the place of the list.
                return texts(expired).equals("加载失败，点击重试");
            }
        });
    }

    @Test
    public void rulesPageShowsTheRulesTextWithoutInlineStyles() throws Exception {
        server.addUser("13800000022", "abc12345");
        MyCouponActivity screen = openFromAccountTab("13800000022");
        // The rules link in the title bar must be visible.
        assertTrue(screen.findViewById(R.id.tv_right).isShown());
        click(screen, R.id.tv_right);
        CouponRuleActivity rules = follow(screen, CouponRuleActivity.class);
        final WebView web = (WebView) rules.findViewById(R.id.web_view);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the rules HTML has been handed to the WebView.
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The paragraph tag must appear exactly as "<p >", and the grey colour style must be
        // absent from the page.
        assertTrue(page.contains("<p >1. 奖券在有效期内出借时使用，每笔出借限用一张。</p>"));
        assertFalse(page.contains("color:#333"));
    }
}
