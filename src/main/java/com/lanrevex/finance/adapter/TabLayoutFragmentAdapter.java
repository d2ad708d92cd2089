/*
 * Feeds a ViewPager paired with tabs, taking each page's title from an array and its fragment from
 * a list at the same index.
 */
package com.lanrevex.finance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabLayoutFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private String[] titles;
    private  ArrayList<Fragment> fragments;

    public TabLayoutFragmentAdapter(FragmentManager fm, Context context, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.context=context;
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, not fragments, so fragments needs at least
        // titles.length entries or getItem throws IndexOutOfBoundsException.
        return titles == null? 0: titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so title and page stay paired by position.
        return titles[position];
    }
}
