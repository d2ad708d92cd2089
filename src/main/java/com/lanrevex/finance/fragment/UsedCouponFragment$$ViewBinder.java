/*
 * Copies three views from an inflated layout into a UsedCouponFragment's fields and clears them
 * again. bind finds each id with findRequiredView and casts it to the field's type, passing a
 * field description for error messages. unbind sets the same three fields to null.
 * ButterKnife.bind and ButterKnife.unbind in the fragment lead to these two methods.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class UsedCouponFragment$$ViewBinder<T extends UsedCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFlContent = null;
  }
}
