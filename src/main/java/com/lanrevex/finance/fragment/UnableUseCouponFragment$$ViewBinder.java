/*
 * Copies the list, pull-to-refresh and content-frame views out of an inflated layout into the
 * fragment's fields, and later clears them. Each lookup is required, so binding fails on a missing
 * id, and castView checks each view against its field's type.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class UnableUseCouponFragment$$ViewBinder<T extends UnableUseCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  /**
   * Called from the fragment's onDestroyView, so the fragment stops holding views of a torn-down
   * layout.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFlContent = null;
  }
}
