/*
 * Exercises the news article screen: its text and pictures, font size and night mode set from its
 * settings sheet, the favorite toggle, the share sheet, and the not-found and failure states.
 * `stored` and `count` read the server's news record so the tests can check its read, favorite and
 * share counters. `dialog` finds a showing sheet of a given DialogFragment type. `tap` sends a
 * short down and up at a chosen horizontal position on a view's middle line. Picture taps are
 * played through the WebView's JavaScript bridge.
 */
package com.lanrevex.finance.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrevex.finance.NewsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.bridge.ImageBridge;
import com.lanrevex.finance.event.job.WXShareEvent;
import com.lanrevex.finance.utils.NewsRepository;
import com.lanrevex.finance.utils.SecurityPrefs;
import com.lanrevex.finance.view.FontSizeDialog;
import com.lanrevex.finance.view.RangeBar;
import com.lanrevex.finance.view.SettingDialog;
import com.lanrevex.finance.view.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends NewsTestBase {

    private JsonObject stored(String id) {
        // A linear search by id through the server's news list, returning null when no entry
        // matches.
        for (int i = 0; i < server.data("news").size(); i++) {
            JsonObject news = server.data("news").get(i).getAsJsonObject();
            if (news.get("id").getAsString().equals(id)) {
                return news;
            }
        }
        return null;
    }

    private int count(String id, String name) {
        JsonObject news = stored(id);
        // A counter the server has never set counts as zero.
        return news.has(name) ? news.get(name).getAsInt() : 0;
    }

    /** The sheet of this type that shows, or null. */
    private static <T extends DialogFragment> T dialog(NewsActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A sheet counts only while its dialog exists and is showing, so a dismissed sheet
            // gives null.
            if (type.isInstance(fragment) && type.cast(fragment).getDialog() != null && type.cast(fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // y is the view's vertical middle and x comes from the caller; for example, the full width
        // reaches the right end.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShowsItsFontSizeChangesAndItsPicturesOpenFullScreen() throws Exception {
        NewsActivity news = openArticle("行业月度报告发布");
        // Title, category, time and author in that order; the pattern fixes the minute but allows
        // a day from 10 to 19 and any hour.
        assertTrue(texts(news.findViewById(R.id.fl_content)).matches("\\|行业月度报告发布\\|行业资讯\\|2023-11-1\\d \\d\\d:13\\|研究部\\|"));
        WebView web = (WebView) news.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"https://content.example/img/n1-b.png\"/>"));
        // Opening the article counts one read on the server.
        assertEquals(1, count("n-1", "readCount"));

        click(news, R.id.iv_setting);
        dialog(news, SettingDialog.class).getDialog().findViewById(R.id.ll_textsize).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RangeBar sizes = (RangeBar) dialog(news, FontSizeDialog.class).getDialog().findViewById(R.id.font_size);
        // A tap at the bar's full width picks its last step, which gives the size 23 checked next.
        tap(sizes, sizes.getWidth());
        assertEquals(23, web.getSettings().getDefaultFontSize());
        // The size is both applied to the WebView and kept in preferences.
        assertEquals(23, SecurityPrefs.getInstance().getFontSize());

        // what the page's script does once loaded: hand over every picture, then the one tapped
        ImageBridge bridge = (ImageBridge) shadowOf(web).getJavascriptInterface("lanrevex");
        bridge.getImgArray("https://content.example/img/n1-a.png;https://content.example/img/n1-b.png;");
        bridge.openImg("https://content.example/img/n1-b.png");
        Intent pictures = started(news, ImageViewPagerActivity.class);
        // Position 1, because the tapped URL is the second in the list.
        assertEquals(1, pictures.getIntExtra("position", -1));
        assertEquals(2, pictures.getStringArrayListExtra("mImageUrls").size());
    }

    @Test
    public void nightModeSetOnAnArticleReachesTheMainScreen() throws Exception {
        final NewsActivity news = openArticle("行业月度报告发布");
        click(news, R.id.iv_setting);
        dialog(news, SettingDialog.class).getDialog().findViewById(R.id.ll_day_night).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SecurityPrefs.getInstance().isNightMode());
        // Night mode dims the main screen's window to alpha 0.4.
        assertEquals(0.4f, home.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void favoriteIsKeptLocallyCountedOnTheAccountTabAndTogglesOff() throws Exception {
        NewsActivity news = openArticle("行业月度报告发布");
        final TextView favorites = (TextView) home.findViewById(R.id.tv_col_num);
        // The account tab shows no favorites before the article is saved.
        assertEquals("0", favorites.getText().toString());
        click(news, R.id.cb_collect);
        awaitToast("已收藏");
        assertTrue(((CheckBox) news.findViewById(R.id.cb_collect)).isChecked());
        assertNotNull(NewsRepository.getInstance().findNews("n-1"));
        assertEquals(1, count("n-1", "favoritesCount"));
        assertEquals("1", favorites.getText().toString());
        // a cancel that fails leaves the favorite stored, and a tap then keeps it as one
        server.down("service.example");
        click(news, R.id.cb_collect);
        awaitAnswers();
        // The box unchecks even though the cancel failed.
        assertFalse(((CheckBox) news.findViewById(R.id.cb_collect)).isChecked());
        server.up("service.example");
        allowToast();
        click(news, R.id.cb_collect);
        awaitToast("已收藏");
        assertTrue(((CheckBox) news.findViewById(R.id.cb_collect)).isChecked());
        // After the re-tap the favorite is still stored locally.
        assertNotNull(NewsRepository.getInstance().findNews("n-1"));

        // A fresh screen opened with the same intent starts with the box checked.
        NewsActivity again = open(NewsActivity.class, news.getIntent());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_collect)).isChecked());
        awaitAnswers();
        click(again, R.id.cb_collect);
        awaitToast("已取消收藏");
        assertNull(NewsRepository.getInstance().findNews("n-1"));
        // A successful cancel removes the local record, takes the server count back to zero, and
        // the account tab follows.
        assertEquals(0, count("n-1", "favoritesCount"));
        assertEquals("0", favorites.getText().toString());
    }

    @Test
    public void shareSheetCopiesTheLinkAndASharedArticleIsCounted() throws Exception {
        NewsActivity news = openArticle("行业月度报告发布");
        click(news, R.id.iv_share);
        // WeChat is not installed here: the sheet closes (with a toast, unless one was shown
        // within the last two seconds of wall time)
        dialog(news, ShareDialog.class).getDialog().findViewById(R.id.ll_wechat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sheet is gone after the WeChat tap.
        assertNull(dialog(news, ShareDialog.class));
        click(news, R.id.iv_share);
        dialog(news, ShareDialog.class).getDialog().findViewById(R.id.ll_links).performClick();
        awaitToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) news.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the portal's news URL ending with the article id.
        assertEquals("https://www.finance-portal.example/news/n-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // WeChat's answer to a share sent from the sheet
        click(news, R.id.iv_share);
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        // An errCode of 0 is WeChat's success code.
        sent.errCode = 0;
        // The response is delivered through EventBus as the app's WXShareEvent while the share
        // sheet is open.
        EventBus.getDefault().post(new WXShareEvent(sent));
        awaitToast("分享成功");
        awaitAnswers();
        // A successful share adds one share on the server and closes the sheet.
        assertEquals(1, count("n-1", "shareCount"));
        assertNull(dialog(news, ShareDialog.class));
    }

    @Test
    public void missingArticleShowsNotFoundAndAnUnreachableServiceOffersRetry() throws Exception {
        // An id the server has no article for.
        Intent missing = new Intent().putExtra("newsId", "n-404");
        final NewsActivity gone = open(NewsActivity.class, missing.setClass(home(), NewsActivity.class));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gone.findViewById(R.id.layout_net_404).getVisibility() == View.VISIBLE;
            }
        });

        // With the service down, the next article fails to load.
        server.down("service.example");
        final NewsActivity news = open(NewsActivity.class, new Intent(home(), NewsActivity.class).putExtra("newsId", "n-1"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(news.findViewById(R.id.fl_content)).equals("|加载失败，点击重试|");
            }
        });
        // The favorite box stays disabled while no article is loaded.
        assertFalse(news.findViewById(R.id.cb_collect).isEnabled());
        server.reset();
        // After the reset, the retry button reloads the article.
        click(news, R.id.tv_try);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // `getDataBean` becomes non-null once the article has loaded.
                return news.getDataBean() != null;
            }
        });
        // The favorite box is enabled again once the article is in.
        assertTrue(news.findViewById(R.id.cb_collect).isEnabled());
    }

    private static Context home() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
