/*
 * Binds FinancingCollectFragment's rv_list field to the rv_list view of the given source, throwing
 * an error that names "field 'rv_list'" if that view is absent, and sets the field to null in
 * unbind.
 */
package com.lanrevex.finance.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class FinancingCollectFragment$$ViewBinder<T extends FinancingCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
    target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in FinancingCollectFragment.onDestroyView(). rv_list is null
    // afterwards.
    target.rv_list = null;
  }
}
