/*
 * Binds TradeRecordsActivity's title text, right-hand text, list and swipe-refresh layout to views
 * found by ID through ButterKnife, and clears them again on unbind. bind must run before the
 * activity touches these fields. Each lookup is required, so a layout missing any of the four IDs
 * makes findRequiredView fail.
 */
package com.lanrevex.finance.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class TradeRecordsActivity$$ViewBinder<T extends com.lanrevex.finance.activity.TradeRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The same tv_right view gets both the field and a click handler. DebouncingOnClickListener
    // drops rapid repeat clicks, so one tap opens the selection screen only once.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'gotoAssetsSelectActivity'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoAssetsSelectActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulls every bound view so the activity stops holding them after unbind. The click listener is
   * not removed from the view here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tv_right = null;
    target.rv_list = null;
    target.mSwipeRefreshLayout = null;
  }
}
