/*
 * Ties the pv_pic field of a BigPictureFragment to the pv_pic view in the given source, throwing
 * an error naming "field 'pv_pic'" if that view is absent, and sets the field back to null in
 * unbind.
 */
package com.lanrevex.finance.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanrevex.finance.R;

public class BigPictureFragment$$ViewBinder<T extends BigPictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_pic, "field 'pv_pic'");
    target.pv_pic = finder.castView(view, R.id.pv_pic, "field 'pv_pic'");
  }

  @Override
  public void unbind(T target) {
    target.pv_pic = null;
  }
}
