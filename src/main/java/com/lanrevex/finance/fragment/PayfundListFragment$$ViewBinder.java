/*
 * Copies four views from the payfund list layout into the fragment's fields, looking each one up
 * by id and casting it to the field's type. unbind clears the same four fields so that the
 * fragment keeps no view references once its view is torn down.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class PayfundListFragment$$ViewBinder<T extends PayfundListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. Every view here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
    target.rl_net_error = finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
    view = finder.findRequiredView(source, R.id.tv_try, "field 'tv_try'");
    target.tv_try = finder.castView(view, R.id.tv_try, "field 'tv_try'");
  }

  @Override public void unbind(T target) {
    // These are the same four fields that bind set, cleared in any order.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_net_error = null;
    target.tv_try = null;
  }
}
