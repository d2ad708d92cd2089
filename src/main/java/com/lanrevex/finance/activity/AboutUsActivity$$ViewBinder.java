/*
 * Wires the about screen's views to an AboutUsActivity: bind looks up three text views by id and
 * stores them in the target's fields. It then gives five row views click listeners that all
 * forward to onViewClicked, which tells the rows apart by view id, and unbind later clears the
 * stored views.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

/**
 * T may be AboutUsActivity or a subclass, since the fields are written directly through target.
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // affected member in that failure.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_version_top, "field 'mTvVersionTop'");
    target.mTvVersionTop = finder.castView(view, R.id.tv_version_top, "field 'mTvVersionTop'");
    view = finder.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_url, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mTvVersion = null;
    target.mTvVersionTop = null;
  }
}
