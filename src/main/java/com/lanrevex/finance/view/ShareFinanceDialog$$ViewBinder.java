/*
 * ButterKnife binder for ShareFinanceDialog. bind finds iv_message and assigns it to the field,
 * and routes clicks on the message, chat, timeline and close views to onViewClicked; unbind clears
 * the field. findRequiredView throws, quoting the given description, if an id is missing from the
 * dialog content.
 */
package com.lanrevex.finance.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class ShareFinanceDialog$$ViewBinder<T extends ShareFinanceDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_message, "field 'iv_message'");
    target.iv_message = finder.<ImageView>castView(view, R.id.iv_message, "field 'iv_message'");
    // Each listener debounces: after one click, further clicks on debounced views are ignored
    // until a posted re-enable runs, so a double tap triggers one share.
    view = finder.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_friends, "method 'onViewClicked'");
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
    // Only the image field is cleared; the listeners stay attached.
    target.iv_message = null;
  }
}
