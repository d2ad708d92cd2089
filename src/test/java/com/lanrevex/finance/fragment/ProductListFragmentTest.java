/*
 * Tests the main screen's product tab through the ProductScreens helpers. The loan list shows ten
 * loans a page, with a novice loan header and a banner. Opening a loan needs a login. The payfund
 * box switches to the payfund list, and switching back reloads the loans from the server. A
 * signed-in user gets an invitation popup, whose page opens a web screen, and a share sheet with
 * WeChat and message entries.
 */
package com.lanrevex.finance.fragment;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.Notification2Activity;
import com.lanrevex.finance.activity.WebBridgeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductListFragmentTest extends AppTestBase {

    @Test
    public void productTabPagesLoansShowsNoviceAndBannersAndSwitchesToPayfunds() throws Exception {
        // twelve ordinary loans: a page of ten, then two more
        for (int i = 0; i < 10; i++) {
            // Each copy is taken from the second stored loan and gets a new id and title.
            JsonObject loan = server.data("loans").get(1).getAsJsonObject().deepCopy();
            loan.addProperty("id", "loan-x" + i);
            loan.addProperty("title", "稳盈 1" + i);
            server.data("loans").add(loan);
        }
        MainActivity main = open(MainActivity.class);
        ProductListFragment tab = ProductScreens.open(main);
        final InvestListFragment loans = tab.investFragment;
        // Only the first page of ten is loaded at first.
        assertEquals(10, loans.adapter.getData().size());
        assertEquals("稳盈 002", loans.adapter.getData().get(0).getTitle());
        // opening a loan needs a login
        ProductScreens.loanRow(tab, 0).performClick();
        assertEquals(LoginActivity.class, nextStarted(main));
        // The novice loan is shown in a header above the rows, not among them.
        assertEquals("新手标 001", text(loans.mRecyclerView, R.id.tv_novice_title));
        assertEquals("10.00", text(loans.mRecyclerView, R.id.tv_novice_rate));

        // the banner opens its page
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) loans.mRecyclerView.findViewById(R.id.banner)).getChildAt(0);
        // Clicking the first banner page opens the web bridge screen.
        bannerPages.getChildAt(0).performClick();
        assertEquals(WebBridgeActivity.class, nextStarted(main));

        // scrolling to the end asks for the next page
        loans.mRecyclerView.scrollToPosition(loans.adapter.getItemCount() - 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return loans.adapter.getData().size() == 12;
            }
        });
        // The last row is the tenth copy: i = 9 gives the title "稳盈 1" + 9 = "稳盈 19".
        assertEquals("稳盈 19", loans.adapter.getData().get(11).getTitle());

        // the payfund tab shows the payfunds; going back reloads the loans from the server
        server.data("loans").get(1).getAsJsonObject().addProperty("title", "稳盈 002 加息");
        click(main, R.id.cb_payfund);
        // viewPager and payfundCheckBox are static fields of ProductListFragment.
        assertEquals(1, ProductListFragment.viewPager.getCurrentItem());
        assertTrue(ProductListFragment.payfundCheckBox.isChecked());
        assertEquals("月月盈", tab.payfundFragment.adapter.getData().get(0).getTitle());
        click(main, R.id.cb_invest);
        assertFalse(ProductListFragment.payfundCheckBox.isChecked());
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the changed title, which only a reload from the server can bring.
                return loans.adapter.getData().get(0).getTitle().equals("稳盈 002 加息");
            }
        });
    }

    @Test
    public void signedInUserGetsTheInvitationPopupAndTheShareSheet() throws Exception {
        server.addUser("13800000071", "abc12345");
        login("13800000071", "abc12345");
        final MainActivity main = open(MainActivity.class);
        View tip = ProductScreens.open(main).getView().findViewById(R.id.iv_tip);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the invitation popup's root view has been added to the main screen.
                return main.findViewById(R.id.ad_root_content) != null;
            }
        });
        ViewGroup pages = (ViewGroup) main.findViewById(R.id.viewPager);
        // The popup holds two pages.
        assertEquals(2, ((ViewPager) pages).getAdapter().getCount());
        pages.getChildAt(0).findViewById(R.id.simpleDraweeView).performClick();
        assertEquals(WebBridgeActivity.class, nextStarted(main));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A second of main-looper time after the page opens is enough for the popup's root view to
        // be gone.
        assertEquals(null, main.findViewById(R.id.ad_root_content));

        // the share sheet: WeChat is not installed here, and the message entry opens the inbox
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Set before the click so that the toast can be read afterwards.
        allowToast();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no WeChat installed, the WeChat entry shows a toast instead of sharing.
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message entry in the share sheet opens the notification screen.
        assertEquals(Notification2Activity.class, nextStarted(main));
    }
}
