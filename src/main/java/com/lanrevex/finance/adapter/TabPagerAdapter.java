/*
 * Supplies list-backed Fragment pages through FragmentStatePagerAdapter, which can destroy
 * fragments that move away from the current page and restore their saved state later.
 */
package com.lanrevex.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return fragments==null?0:fragments.size();
    }
}
