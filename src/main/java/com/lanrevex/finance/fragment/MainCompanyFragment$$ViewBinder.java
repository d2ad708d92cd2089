/*
 * Looks up each of the five views MainCompanyFragment uses by its id in the source view and casts
 * it into the matching field; unbind sets the same five fields back to null. The quoted text names
 * the field and appears in the message when a required view is absent or has the wrong type.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.TipView;

public class MainCompanyFragment$$ViewBinder<T extends MainCompanyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null, so every id below must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.tv_try, "field 'tv_try'");
        target.tv_try = finder.castView(view, R.id.tv_try, "field 'tv_try'");
        view = finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'");
        target.mTipView = finder.castView(view, R.id.tip_view, "field 'mTipView'");
        view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
        target.rl_net_error = finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    }

    @Override
    public void unbind(T target) {
        target.tv_try = null;
        target.mTipView = null;
        target.rl_net_error = null;
        target.mSwipeRefreshLayout = null;
        target.rv_list = null;
    }
}
