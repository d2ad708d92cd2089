/*
 * Looks up the four views MyCouponActivity uses by id, stores them in its fields, and makes taps
 * on the right-hand text view call the activity's onViewClicked. bind must run before those fields
 * are read, and unbind clears them.
 */
package com.lanrevex.finance.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // This one lookup feeds both the mTvRight field and the click listener below.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // DebouncingOnClickListener filters rapid repeated taps before doClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vp_pager'");
    target.vp_pager = finder.castView(view, R.id.vp_pager, "field 'vp_pager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listener stays on
    // the view.
    target.mTitle = null;
    target.mTvRight = null;
    target.mTablayout = null;
    target.vp_pager = null;
  }
}
