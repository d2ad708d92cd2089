/*
 * Binds the two text views of the registration-complete screen into CompleteActivity. bind finds
 * each required view by id and casts it into its field, and unbind clears both references. No
 * click listeners are set here.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class CompleteActivity$$ViewBinder<T extends CompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gift, "field 'tv_gift'");
    target.tv_gift = finder.castView(view, R.id.tv_gift, "field 'tv_gift'");
    view = finder.findRequiredView(source, R.id.tv_look_around, "field 'tv_look_around'");
    target.tv_look_around = finder.castView(view, R.id.tv_look_around, "field 'tv_look_around'");
  }

  @Override public void unbind(T target) {
    target.tv_gift = null;
    target.tv_look_around = null;
  }
}
