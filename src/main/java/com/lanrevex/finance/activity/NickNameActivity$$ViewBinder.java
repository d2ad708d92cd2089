/*
 * Connects the nickname screen's title, save button and input field to the activity's fields, and
 * clears them in unbind. The save button also gets a debouncing click listener that calls
 * onViewClicked, so rapid repeated taps trigger it only once.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.ClearEditText;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The message names both the field and the method, since this view serves both.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mTvRight = null;
    target.mTvNickname = null;
  }
}
