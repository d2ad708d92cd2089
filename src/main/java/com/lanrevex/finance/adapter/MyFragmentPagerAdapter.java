/*
 * Serves a fixed list of Fragment pages to a ViewPager, one per position, in list order.
 */
package com.lanrevex.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments; // 每个Fragment对应一个Page

    public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position); // 返回每个Fragment对象
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegating keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not
        // replace pages that already exist.
        return super.getItemPosition(object);
    }
}
