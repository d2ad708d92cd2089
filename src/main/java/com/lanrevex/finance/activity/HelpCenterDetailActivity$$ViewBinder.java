/*
 * Connects a HelpCenterDetailActivity to its title text, question list and swipe-to-refresh
 * container: bind finds each required view by id in the source and casts it into the field, and
 * unbind clears those fields.
 */
package com.lanrevex.finance.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class HelpCenterDetailActivity$$ViewBinder<T extends HelpCenterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    // Here the swipe container's id is mSwipeLayout, not swipe_refresh as on the main help center
    // screen.
    view = finder.findRequiredView(source, R.id.mSwipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.rv_list = null;
    target.mSwipeRefreshLayout = null;
  }
}
