/*
 * Covers the loan detail screen through three ways in: a tap in the product list, a deep link
 * handled by the splash screen, and a direct intent carrying a loanid extra. openDetail is shared
 * by all of them and returns once the screen's loan has loaded. The first test also drives the
 * share sheet's copy-link action and a WeChat share result delivered through WXEntryActivity, and
 * each is confirmed by its toast. The last test shows that only an open loan gets an enabled
 * invest button, based on the status read from the server's loans data.
 */
package com.lanrevex.finance.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.fragment.ProductListFragment;
import com.lanrevex.finance.fragment.ProductScreens;
import com.lanrevex.finance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends AppTestBase {

    /** Opens the screen with the intent its callers send and waits for the loan. */
    static ProductDetailActivity openDetail(Intent intent) throws Exception {
        // The await polls until getLoan returns non-null, so callers can read the screen's fields
        // as soon as this returns.
        final ProductDetailActivity detail = open(ProductDetailActivity.class, intent);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getLoan() != null;
            }
        });
        return detail;
    }

    @Test
    public void loanFromTheListShowsItsAmountsRiskControlAndShareSheet() throws Exception {
        server.addUser("13800000072", "abc12345");
        login("13800000072", "abc12345");
        MainActivity main = open(MainActivity.class);
        ProductListFragment tab = ProductScreens.open(main);
        ProductScreens.loanRow(tab, 0).performClick();
        // The intent is only read, not followed, so openDetail can start the screen from it; the
        // first row carries loan-2.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("loan-2", started.getStringExtra("loanid"));

        ProductDetailActivity detail = openDetail(started);
        assertEquals("稳盈 002", text(detail, R.id.tv_title));
        assertEquals("8.5%", text(detail, R.id.tv_rate));
        assertEquals("90天", text(detail, R.id.tv_duration));
        assertEquals("350000元", text(detail, R.id.tv_balance));
        assertEquals("1000元起投", text(detail, R.id.tv_min));
        assertEquals("立即投资", text(detail, R.id.btn_invest));
        // The risk-control text is loaded into a WebView inside fl_risk_control, and the shadow
        // returns the HTML last passed to loadDataWithBaseURL.
        WebView risk = (WebView) detail.findViewById(R.id.fl_risk_control).findViewById(R.id.web_agree);
        assertEquals("<p>抵押担保</p>", shadowOf(risk).getLastLoadDataWithBaseURL().data);

        // the share sheet copies the loan's share link
        click(detail, R.id.iv_share);
        // The latest dialog is the share sheet just opened; idling the main looper afterwards lets
        // the copy and its toast happen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_links).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the session's referral code.
        assertEquals("https://www.invest-share.example/h5/loan/loan-2?share=app&refm=" + session().getReferralCode(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // WeChat hands a share's result back through the app's callback screen
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle result = new Bundle();
        resp.toBundle(result);
        open(WXEntryActivity.class, new Intent().putExtras(result)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "share").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("share", 1, "com.tencent.mm")));
        assertEquals("分享成功", toast());
    }

    @Test
    public void deepLinkOpensTheLoanForASignedInUser() throws Exception {
        server.addUser("13800000073", "abc12345");
        login("13800000073", "abc12345");
        // The installed version code is recorded as already launched before the splash screen
        // opens with the deep link.
        session().markLaunched(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode);
        SplashActivity splash = open(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lanrevex://finance?loan=loan-1")));
        // Two seconds of looper time let the splash screen's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent first = shadowOf(splash).getNextStartedActivity();
        Intent second = shadowOf(splash).getNextStartedActivity();
        // The splash screen starts two screens in either order, so the detail screen's intent is
        // picked by its class name.
        Intent loan = first.getComponent().getClassName().equals(ProductDetailActivity.class.getName()) ? first : second;
        assertEquals(ProductDetailActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals("新手标 001", text(openDetail(loan), R.id.tv_title));
    }

    @Test
    public void onlyAnOpenedLoanCanBeInvested() throws Exception {
        ProductDetailActivity finished = openDetail(new Intent().putExtra("loanid", "loan-3"));
        assertFalse(finished.findViewById(R.id.btn_invest).isEnabled());
        assertEquals("已满标", text(finished, R.id.btn_invest));
        // Index 1 of the loans data is loan-2; its status is changed before that screen loads, so
        // the new value is the one read.
        server.data("loans").get(1).getAsJsonObject().addProperty("status", "SCHEDULED");
        ProductDetailActivity scheduled = openDetail(new Intent().putExtra("loanid", "loan-2"));
        assertFalse(scheduled.findViewById(R.id.btn_invest).isEnabled());
        assertEquals("即将开始", text(scheduled, R.id.btn_invest));
        // loan-1 keeps its seeded status and is the one enabled case.
        assertTrue(openDetail(new Intent().putExtra("loanid", "loan-1")).findViewById(R.id.btn_invest).isEnabled());
    }
}
