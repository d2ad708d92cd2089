/*
 * Robolectric tests of the web page screen, reached in two ways. The first goes from login through
 * registration and taps the agreement link, then checks both titles, the HTML loaded into the
 * WebView and the progress bar that the chrome client drives. The second starts the screen
 * directly with a title and an address, then checks that the address is loaded, JavaScript is on
 * and a tapped link opens in the same WebView.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void theRegistrationAgreementShowsItsHtmlUnderItsTitle() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // goRegister takes a View argument, so the decor view is passed as the clicked view.
        login.goRegister(login.getWindow().getDecorView());
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.tv_agree);
        awaitStarted(register);
        WebViewActivity page = follow(register, WebViewActivity.class);
        assertEquals("注册协议", text(page, R.id.title));
        assertEquals("注册协议", text(page, R.id.tv_introducetitle));
        WebView web = (WebView) page.findViewById(R.id.web_agree);
        // The agreement is loaded as data with a base URL rather than by address, so its HTML is
        // in the shadow's last loadDataWithBaseURL call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>注册协议</h3><p>用户注册即同意本平台的服务条款与隐私政策。</p>"));

        // the bar follows the page's progress and goes once it is above 90
        ProgressBar bar = (ProgressBar) page.findViewById(R.id.myProgressBar);
        // The chrome client is called directly with progress values, as a page load would call it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // At 91 the bar hides, but at 90 it shows again, so the limit is strictly above 90 and the
        // bar comes back if progress falls.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 91);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 90);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void anH5PageLoadsItsAddressUnderItsTitleAndKeepsLinksInside() {
        MainActivity main = open(MainActivity.class);
        WebViewActivity.startAc(main, "风险提示及确认书", 3, "https://www.finance-app.example/h5/risk/pf-1", "");
        WebViewActivity page = follow(main, WebViewActivity.class);
        assertEquals("风险提示及确认书", text(page, R.id.title));
        WebView web = (WebView) page.findViewById(R.id.web_agree);
        assertEquals("https://www.finance-app.example/h5/risk/pf-1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // True means the client handled the link itself, and the next assertion shows it loaded
        // the link in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.finance-app.example/h5/risk/terms"));
        assertEquals("https://www.finance-app.example/h5/risk/terms", shadowOf(web).getLastLoadedUrl());
    }
}
