/*
 * Tests the screen that hosts app web pages with a script bridge. When a page finishes loading it
 * is handed the signed-in user, and links stay in the same view. The page's script can open
 * product details, the product tab, login and registration, a share sheet and dialogs.
 * openInvitationPage reaches the screen signed in through the account tab, and js calls a bridge
 * method as page script would, then runs pending main-thread work. The last test does the same
 * from a banner while signed out, then signs in.
 */
package com.lanrevex.finance.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.fragment.ProductScreens;
import com.lanrevex.finance.Steps;
import com.lanrevex.finance.fragment.ProductListFragment;
import com.lanrevex.finance.utils.PromptDialog;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBridgeActivityTest extends AppTestBase {

    /** Signed in, the account tab's invitation entry opens the invitation page. */
    private WebBridgeActivity openInvitationPage() throws Exception {
        server.addUser("13800000041", PASSWORD);
        final MainActivity main = accountTab("13800000041");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The invitation entry is tapped only after the account tab reports that it has an
                // invitation.
                return main.hasInvitation();
            }
        });
        click(main, R.id.rl_my_invite);
        return follow(main, WebBridgeActivity.class);
    }

    private static WebView web(WebBridgeActivity page) {
        return (WebView) page.findViewById(R.id.web_agree);
    }

    /** Calls a bridge method as the page's script does: by name, on the page's own thread. */
    private static void js(WebBridgeActivity page, String name, final Object... args) throws Exception {
        // The bridge is the object the screen registered on its web view under the name rmxjr.
        final Object bridge = shadowOf(web(page)).getJavascriptInterface("rmxjr");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge argument is a string, so the method is looked up by its name with one
        // String parameter per argument.
        Arrays.fill(types, String.class);
        final Method method = bridge.getClass().getMethod(name, types);
        // Page script can call only methods marked @JavascriptInterface, so a method without the
        // mark fails here.
        assertTrue(method.isAnnotationPresent(JavascriptInterface.class));
        // The call runs on its own thread and is joined, as page script calls the bridge off the
        // main thread. Steps.idle then runs the main-thread work that is pending.
        Thread script = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(bridge, args);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        script.start();
        script.join();
        Steps.idle();
    }

    @Test
    public void signedInThePageGetsTheUserAndOpensDetailsAndTheProductTab() throws Exception {
        WebBridgeActivity page = openInvitationPage();
        assertEquals("邀请好友得奖励", text(page, R.id.title));
        WebView web = web(page);
        assertEquals("https://www.app-host.example/h5/app/invite", shadowOf(web).getLastLoadedUrl());
        // the page has loaded: it is handed the signed-in user
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.app-host.example/h5/app/invite");
        String id = session().getUserId();
        // The user id, its access token and the platform are passed into the page's getInfo
        // function.
        assertEquals("javascript:getInfo('" + id + "','" + session().getAccessToken(id) + "','ANDROID')",
                shadowOf(web).getLastLoadedUrl());
        // a link in the page opens in the same view, and the user is not handed over again
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // True means the screen handles the link itself and loads it into the same view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app-host.example/h5/app/invite/rules"));
        Steps.idle();
        assertEquals("https://www.app-host.example/h5/app/invite/rules", shadowOf(web).getLastLoadedUrl());
        // The progress bar is hidden once the page load callbacks have run.
        assertEquals(View.GONE, page.findViewById(R.id.myProgressBar).getVisibility());

        js(page, "goAppDetail", "{\"type\":\"INVEST\",\"id\":\"loan-1\"}");
        // Both product kinds pass their id under loanid, each to a different detail screen.
        assertEquals("loan-1", started(page, ProductDetailActivity.class).getStringExtra("loanid"));
        js(page, "goAppDetail", "{\"type\":\"PAYFUND\",\"id\":\"pf-1\"}");
        assertEquals("pf-1", started(page, PayfundDetailActivity.class).getStringExtra("loanid"));
        js(page, "goAppPayfundList");
        started(page, MainActivity.class);
        // The payfund list opens the main screen on its second page with the payfund filter
        // checked and the invest one not.
        assertEquals(1, MainActivity.pager.getCurrentItem());
        assertTrue(ProductListFragment.payfundCheckBox.isChecked());
        assertFalse(ProductListFragment.investCheckBox.isChecked());
    }

    @Test
    public void theShareSheetCopiesTheRegistrationLink() throws Exception {
        WebBridgeActivity page = openInvitationPage();
        // The referral code is the first 8 characters of the server's user id in upper case.
        // Locale.ROOT keeps that case mapping independent of the device language.
        final String code = server.user("13800000041").id.substring(0, 8).toUpperCase(Locale.ROOT);
        // The share link is checked only after the session holds this code.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.equals(session().getReferralCode());
            }
        });
        js(page, "openShareDialog");
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share_reg_dialog");
        sheet.getDialog().findViewById(R.id.ll_links).performClick();
        Steps.idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith(":https://www.invest-share.example/h5/invitepersondetail/register-wallet?refm=" + code));
        assertEquals("复制成功", toast());
    }

    @Test
    public void aDialogWithTheCloseActionClosesThePageAndOthersOnlyTheDialog() throws Exception {
        WebBridgeActivity page = openInvitationPage();
        // Arguments are title, message and action. This dialog is given no title and shows the
        // app's name in its place.
        js(page, "openDialog", "", "活动已结束", "OK");
        assertEquals("示例应用", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        answerDialog(R.id.btn_ok);
        // An OK action only dismisses the dialog and leaves the page running.
        assertFalse(page.isFinishing());
        js(page, "openDialog", "提示", "活动已结束", "CLOSE");
        // The close action uses the prompt dialog, and confirming it finishes the page.
        assertTrue(dialog() instanceof PromptDialog);
        answerDialog(R.id.btn_ok);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedOutThePageAsksForLoginAndIgnoresAnUnknownProduct() throws Exception {
        // the first banner of the product tab, as a visitor taps it
        final MainActivity main = open(MainActivity.class);
        // The banner view holds a ViewPager as its first child, and the wait ends once that pager
        // has pages.
        final View tab = ProductScreens.tab(main).getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup banner = (ViewGroup) tab.findViewById(R.id.banner);
                return banner != null && ((ViewPager) banner.getChildAt(0)).getChildCount() > 0;
            }
        });
        ViewPager banners = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        banners.getChildAt(0).performClick();
        WebBridgeActivity page = follow(main, WebBridgeActivity.class);
        assertEquals("新手福利", text(page, R.id.title));
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), "https://www.app-host.example/h5/app/novice");
        // A visitor's getInfo call carries no user id or token, only the platform.
        assertEquals("javascript:getInfo('','','ANDROID')", shadowOf(web(page)).getLastLoadedUrl());

        js(page, "goAppDetail", "{\"type\":\"INVEST\",\"id\":\"loan-1\"}");
        // Signed out, a product link from the page leads to login instead of the detail screen.
        started(page, LoginActivity.class);
        js(page, "goAppLogin");
        started(page, LoginActivity.class);
        js(page, "goAppReg");
        started(page, RegisterActivity.class);

        server.addUser("13800000042", "abc12345");
        login("13800000042", "abc12345");
        // Drains every activity started so far, including those from signing in, so the check
        // below sees only what the next call starts.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // what signing in opened
        }
        js(page, "goAppDetail", "{\"type\":\"LOAN\",\"id\":\"loan-1\"}");
        // LOAN is neither INVEST nor PAYFUND, so the bridge starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
