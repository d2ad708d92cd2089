package com.lanrevex.finance;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.NewsActivity;
import com.lanrevex.finance.fragment.MainFragment;
import com.lanrevex.finance.fragment.MainListFragment;
import com.lzy.okgo.OkGo;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the news tests share: the home tab's first list, rows found by their text, the texts a
 * screen shows and waiting for the news service's answers.
 */
public abstract class NewsTestBase extends AppTestBase {
    /** The main screen the last openHome or openArticle started from. */
    protected MainActivity home;

    /** The app's main screen with the home tab's first list showing the given title. */
    protected MainActivity openHome(final String title) throws Exception {
        final MainActivity main = open(MainActivity.class);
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
        final NewsActivity news = follow(main, NewsActivity.class);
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
}
