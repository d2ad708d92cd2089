package com.lanrevex.finance.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.utils.ClickUtil;

import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the product screens: the main screen's product tab as a user reaches it, its
 * list rows, and the app's toast guard.
 */
public class ProductScreens {

    /** The product tab of the main screen (the home tab has views of the same ids). */
    public static ProductListFragment tab(MainActivity main) {
        main.findViewById(R.id.rb_tab_product).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductListFragment) {
                return (ProductListFragment) fragment;
            }
        }
        return null;
    }

    /** Selects the product tab and waits until both of its lists have loaded. */
    public static ProductListFragment open(MainActivity main) throws Exception {
        ProductListFragment tab = tab(main);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (tab.investFragment.adapter.getData().size() > 0 && tab.payfundFragment.adapter.getData().size() > 0) {
                return tab;
            }
            Thread.sleep(20);
        }
        fail("product lists not loaded");
        return null;
    }

    /** The row of the loan at this index (below the banner and novice header). */
    public static View loanRow(ProductListFragment tab, int index) {
        return row(tab.investFragment.mRecyclerView, index);
    }

    public static View payfundRow(ProductListFragment tab, int index) {
        return row(tab.payfundFragment.mRecyclerView, index);
    }

    private static View row(RecyclerView list, int index) {
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /**
     * The app drops a toast shown within two seconds, by the wall clock, of the one before
     * (ClickUtil); a test cannot move that clock, so it clears the guard before a toast it checks.
     */
    public static void allowToast() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}
