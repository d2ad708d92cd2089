/*
 * Binds the fragment's rv_list field to the RecyclerView with id rv_list found in the given
 * source, failing when that view is absent, and sets the field back to null on unbind.
 */
package com.lanrevex.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class FinancingSettledFragment$$ViewBinder<T extends FinancingSettledFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.<RecyclerView>castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override public void unbind(T target) {
    target.rv_list = null;
  }
}
