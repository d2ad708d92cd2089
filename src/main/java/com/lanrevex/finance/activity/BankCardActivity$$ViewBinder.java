/*
 * Binds the four view fields of BankCardActivity from a view source: each id is looked up with
 * findRequiredView and cast to the field's declared type, so a missing view fails during bind
 * rather than later. unbind nulls the same four fields so the activity stops holding its views.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class BankCardActivity$$ViewBinder<T extends com.lanrevex.finance.activity.BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
  }
}
