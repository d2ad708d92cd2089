/*
 * ButterKnife binder for SettingDialog. bind looks up the two day/night views and the three
 * clickable views in the dialog content, assigns the fields and routes every click to
 * onViewClicked; unbind clears the fields. It must run after the content view is set, because
 * findRequiredView throws when an id is absent, quoting the given description in its message.
 */
package com.lanrevex.finance.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class SettingDialog$$ViewBinder<T extends SettingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_day_night, "field 'iv_day_night'");
    target.iv_day_night = finder.<ImageView>castView(view, R.id.iv_day_night, "field 'iv_day_night'");
    view = finder.findRequiredView(source, R.id.tv_day_night, "field 'tv_day_night'");
    target.tv_day_night = finder.<TextView>castView(view, R.id.tv_day_night, "field 'tv_day_night'");
    // The debouncing listener ignores further clicks on any debounced view until a posted
    // re-enable runs, so a quick double tap reaches onViewClicked once.
    view = finder.findRequiredView(source, R.id.ll_day_night, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_textsize, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.iv_day_night = null;
    target.tv_day_night = null;
  }
}
