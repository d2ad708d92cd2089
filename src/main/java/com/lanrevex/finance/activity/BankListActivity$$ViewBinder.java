/*
 * Binds the back button, title and bank list fields of BankListActivity: each id is found with
 * findRequiredView and cast to the field's type, so a missing view fails at bind time. unbind
 * nulls those three fields again.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class BankListActivity$$ViewBinder<T extends com.lanrevex.finance.activity.BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'back'");
    target.back = finder.castView(view, R.id.btn_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_bank, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_bank, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.listview = null;
  }
}
