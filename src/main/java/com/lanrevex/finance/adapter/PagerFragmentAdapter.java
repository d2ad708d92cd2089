/*
 * Supplies a ViewPager with Fragment pages taken from a list, in list order, through
 * FragmentPagerAdapter.
 */
package com.lanrevex.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The empty default is replaced by the constructor's argument, which may be null; getCount
     * treats null as zero pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
