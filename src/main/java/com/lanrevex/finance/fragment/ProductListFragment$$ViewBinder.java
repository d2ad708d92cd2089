/*
 * Binds the tip image and wires clicks on the tip image and on both tab checkboxes to the
 * fragment's onViewClicked. Each click goes through ButterKnife's debouncing listener, so rapid
 * repeat taps are dropped.
 */
package com.lanrevex.finance.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_tip is both stored in a field and given a click listener, so the lookup's error text
    // names both.
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'mIvTip' and method 'onViewClicked'");
    target.mIvTip = finder.castView(view, R.id.iv_tip, "field 'mIvTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkboxes get only click listeners here; the fragment reads them itself with
    // findViewById.
    view = finder.findRequiredView(source, R.id.cb_invest, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_payfund, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only mIvTip is a bound field, so it is the only one cleared; the click listeners stay on the
    // views.
    target.mIvTip = null;
  }
}
