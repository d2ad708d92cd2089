package com.lanrevex.finance.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.MainActivity;

import java.util.concurrent.Callable;

/** Test helpers for the product screens: the main screen's product tab as a user reaches it and its list rows. */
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
        final ProductListFragment tab = tab(main);
        AppTestBase.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.investFragment.adapter.getData().size() > 0 && tab.payfundFragment.adapter.getData().size() > 0;
            }
        });
        return tab;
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
}
