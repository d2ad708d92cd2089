/*
 * Binds BottomCouponDialog's mRecyclerView to the bs_rv view and sends tv_close clicks to
 * onViewClicked through a DebouncingOnClickListener, which drops a click that comes right after
 * another.
 */
package com.lanrevex.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class BottomCouponDialog$$ViewBinder<T extends BottomCouponDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bs_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.bs_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only mRecyclerView is cleared; the click listener set in bind stays on tv_close.
    target.mRecyclerView = null;
  }
}
