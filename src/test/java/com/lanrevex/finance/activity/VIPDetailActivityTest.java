/*
 * Checks the membership detail screen. A VIP user sees the VIP label, the end date of the
 * membership and the benefits page loaded into the web view. An ordinary user sees the ordinary
 * label and an open-ended validity.
 */
package com.lanrevex.finance.activity;

import android.webkit.WebView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.standin.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VIPDetailActivityTest extends AppTestBase {

    @Test
    public void memberSeesTheEndOfMembershipAndTheBenefits() throws Exception {
        User user = server.addUser("13800000071", PASSWORD);
        user.priv = "VIP";
        // The end moment is noon in the device's default zone, and the screen must show that same
        // day.
        user.endDate = LocalDate.of(2031, 6, 30).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        MainActivity main = accountTab("13800000071");
        click(main, R.id.ll_vip);
        final VIPDetailActivity vip = follow(main, VIPDetailActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(vip, R.id.tv_vip).equals("VIP会员");
            }
        });
        assertEquals("2031-06-30", text(vip, R.id.tv_time));
        final ShadowWebView web = shadowOf((WebView) vip.findViewById(R.id.web_view));
        // The benefits arrive as HTML loaded with a base URL rather than as a loaded URL; the wait
        // ends once that call has been made.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("VIP会员享受专属加息券与优先客服。"));
    }

    @Test
    public void ordinaryMemberHasNoEndDate() throws Exception {
        server.addUser("13800000072", PASSWORD);
        // Signs in directly and opens the screen without the account tab. A user with no end date
        // gets a fixed validity text.
        login("13800000072", PASSWORD);
        final VIPDetailActivity vip = open(VIPDetailActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(vip, R.id.tv_vip).equals("普通会员");
            }
        });
        assertEquals("长期有效", text(vip, R.id.tv_time));
    }
}
