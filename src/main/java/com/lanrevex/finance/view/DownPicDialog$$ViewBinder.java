/*
 * Wires both buttons of DownPicDialog's layout, tv_down_pic and tv_cancel, to the dialog's
 * onViewClicked, passing the tapped view so the dialog can switch on its id.
 */
package com.lanrevex.finance.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class DownPicDialog$$ViewBinder<T extends DownPicDialog> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_down_pic, "method 'onViewClicked'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one press posts one
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
