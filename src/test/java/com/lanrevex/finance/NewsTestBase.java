package com.lanrevex.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.NewsActivity;
import com.lanrevex.finance.fragment.MainFragment;
import com.lanrevex.finance.fragment.MainListFragment;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the news tests share: a fresh okgo cache per test, the home tab's first list, rows found
 * by their text, the texts a screen shows and the app's centred toasts.
 */
public abstract class NewsTestBase extends AppTestBase {
    private final List<Activity> shown = new ArrayList<Activity>();
    /** The main screen the last openHome or openArticle started from. */
    protected MainActivity home;

    @Before
    public void clearNewsCache() {
        OkGo.getInstance().getCache().clear();
    }

    /**
     * Lets what the test's last taps queued run (ButterKnife re-enables its clicks on the main
     * looper), and lets go of the test's screens, which stay registered on the process-wide
     * EventBus otherwise.
     */
    @After
    public void releaseActivities() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : shown) {
            release(activity);
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                release(fragment);
            }
        }
    }

    private static void release(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shown.add(activity);
        return activity;
    }

    /** The app's main screen with the home tab's first list showing the given title. */
    protected MainActivity openHome(final String title) throws Exception {
        final MainActivity main = show(MainActivity.class, null);
        home = main;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return firstList(main) != null && row(list(firstList(main)), title) != null;
            }
        });
        return main;
    }

    /** From the app's start: the home tab, then the article of that title opened from its list. */
    protected NewsActivity openArticle(final String title) throws Exception {
        MainActivity main = openHome(title);
        row(list(firstList(main)), title).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        final NewsActivity news = show(NewsActivity.class, next);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getDataBean() != null;
            }
        });
        return news;
    }

    protected static MainFragment mainFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                return (MainFragment) fragment;
            }
        }
        return null;
    }

    protected static MainListFragment firstList(MainActivity main) {
        MainFragment home = mainFragment(main);
        if (home == null || !home.isAdded()) {
            return null;
        }
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MainListFragment && fragment.getView() != null) {
                return (MainListFragment) fragment;
            }
        }
        return null;
    }

    protected static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
    }

    /** The list's item row (not its header) showing this text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != BaseQuickAdapter.HEADER_VIEW
                    && texts(list.getChildAt(i)).contains("|" + text + "|")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible texts under the view, each closed by "|", e.g. "|a|b|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder("|");
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until no okgo request is under way and its answer has been handled. */
    protected static void awaitAnswers() throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest toast, plain or centred (CenterToast). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_msg)).getText().toString();
    }

    protected static void awaitToastOf(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }
}
