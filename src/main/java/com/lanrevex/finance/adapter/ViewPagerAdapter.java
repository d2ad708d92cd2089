/*
 * Serves a list of fragments as pager pages, each with the title at the same index in a parallel
 * list, so titles needs an entry for every fragment position.
 */
package com.lanrevex.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    List<String> titles;
    List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // replaced fragments appear.
        return POSITION_NONE;
    }

    protected ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

}
