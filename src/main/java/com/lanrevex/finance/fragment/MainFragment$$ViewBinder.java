/*
 * Finds the retry text, the error layout, the tab indicator and the pager of MainFragment by id in
 * the source view and casts each into its field; unbind clears the same four fields. MainFragment
 * calls ButterKnife.unbind in onDestroyView, after which these fields are null until the next
 * bind.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_try, "field 'tv_try'");
        target.tv_try = finder.castView(view, R.id.tv_try, "field 'tv_try'");
        view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
        target.rl_net_error = finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the old view hierarchy.
        target.tv_try = null;
        target.rl_net_error = null;
        target.magicIndicator = null;
        target.mViewPager = null;
    }
}
