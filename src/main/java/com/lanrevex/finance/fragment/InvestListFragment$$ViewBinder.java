/*
 * Wires the fragment's four views from its inflated root into its fields and clears them again.
 * `bind` looks up each id in `source` as a required view, casts it to the field's type and assigns
 * it. `unbind` sets the same four fields to null, so it must run only after the views are no
 * longer used.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class InvestListFragment$$ViewBinder<T extends InvestListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field and appears in the error raised when a
    // required view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_net_error, "field 'rl_net_error'");
    target.rl_net_error = (RelativeLayout) finder.castView(view, R.id.rl_net_error, "field 'rl_net_error'");
    view = finder.findRequiredView(source, R.id.tv_try, "field 'tv_try'");
    target.tv_try = (TextView) finder.castView(view, R.id.tv_try, "field 'tv_try'");
  }

  /**
   * After this runs, any callback that touches these fields must null-check them first.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.rl_net_error = null;
    target.tv_try = null;
  }
}
