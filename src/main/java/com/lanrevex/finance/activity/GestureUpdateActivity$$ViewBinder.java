/*
 * Wires GestureUpdateActivity's layout to its fields. bind looks up each view by resource ID in
 * the source, casts it to the field's type and stores it on the target. It also attaches
 * debouncing click listeners that all forward to target.onViewClicked, which tells the views apart
 * by ID. unbind nulls the six view fields so the target no longer holds the views, while the
 * listeners stay attached to the views themselves.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.patternLock.PatternLockView;

public class GestureUpdateActivity$$ViewBinder<T extends GestureUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from the bound
    // hierarchy, so every one of these views must exist there.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = (ImageView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_gesture_tip, "field 'tv_gesture_tip'");
    target.tv_gesture_tip = (TextView) finder.castView(view, R.id.tv_gesture_tip, "field 'tv_gesture_tip'");
    view = finder.findRequiredView(source, R.id.patter_lock_view, "field 'mPatternLockView'");
    target.mPatternLockView = (PatternLockView) finder.castView(view, R.id.patter_lock_view, "field 'mPatternLockView'");
    view = finder.findRequiredView(source, R.id.tv_gesture_forget, "field 'tv_gesture_forget' and method 'onViewClicked'");
    target.tv_gesture_forget = (TextView) finder.castView(view, R.id.tv_gesture_forget, "field 'tv_gesture_forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gesture_reset, "field 'tv_gesture_reset' and method 'onViewClicked'");
    target.tv_gesture_reset = (TextView) finder.castView(view, R.id.tv_gesture_reset, "field 'tv_gesture_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_right is looked up only for its click listener and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btn_back = null;
    target.title = null;
    target.tv_gesture_tip = null;
    target.mPatternLockView = null;
    target.tv_gesture_forget = null;
    target.tv_gesture_reset = null;
  }
}
