/*
 * Drives the CMS document screen through the app's own navigation: a main screen is opened, the
 * document screen is started from it with a title and a path, and the started screen is taken
 * over. One test waits for the fetched HTML to be loaded into the web view, then checks both
 * titles, the request path and the progress bar driven by the web view's chrome client. The other
 * checks that a path the server has no document for leaves the web view empty.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CMSWebViewActivityTest extends AppTestBase {

    /**
     * Starts the screen through CMSWebViewActivity.startAc from a live MainActivity rather than
     * building it directly, so the screen gets whatever startAc puts on its intent; follow then
     * takes the activity that main started.
     */
    private static CMSWebViewActivity openDocument(String title, String url) {
        MainActivity main = open(MainActivity.class);
        CMSWebViewActivity.startAc(main, title, url);
        return follow(main, CMSWebViewActivity.class);
    }

    @Test
    public void fetchesTheDocumentAndShowsItsHtmlUnderTitleAndSubtitle() throws Exception {
        final CMSWebViewActivity page = openDocument("会员权益", "/category/OTHER/name/APPVIP");
        final WebView web = (WebView) page.findViewById(R.id.web_agree);
        // The HTML arrives asynchronously, so the test polls until the web view's shadow records a
        // loadDataWithBaseURL call before reading its data.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertEquals("<p>VIP会员享受专属加息券与优先客服。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("会员权益", text(page, R.id.title));
        assertEquals("会员权益", text(page, R.id.tv_introducetitle));
        // The path given to startAc must show up under the CMS API path:
        // /category/OTHER/name/APPVIP becomes a GET to /api/v2/cms/category/OTHER/name/APPVIP.
        assertTrue(server.requests().toString().contains("GET /api/v2/cms/category/OTHER/name/APPVIP"));

        ProgressBar bar = (ProgressBar) page.findViewById(R.id.myProgressBar);
        // Calls the chrome client directly: at 60 the bar is shown with that progress, and at 100
        // it is set to GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aDocumentThatIsNotThereLoadsNothing() throws Exception {
        final CMSWebViewActivity page = openDocument("会员权益", "/category/OTHER/name/NONE");
        // A null progressDialog is taken as the end of the request; only after that does an empty
        // web view show that nothing was loaded.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.progressDialog == null;
            }
        });
        assertNull(shadowOf((WebView) page.findViewById(R.id.web_agree)).getLastLoadDataWithBaseURL());
    }
}
