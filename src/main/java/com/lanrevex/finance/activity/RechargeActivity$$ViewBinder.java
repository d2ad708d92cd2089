/*
 * Connects RechargeActivity's annotated fields and click handlers to its layout for ButterKnife.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * in the target's package-visible field. The SMS-code and recharge views also get click listeners
 * that forward to tvGetSmsClick and btnConfirm. unbind sets the same twelve fields back to null.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the id is missing from the source or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.iv_bankicon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.iv_bankicon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bankcardname, "field 'tvBankcardname'");
    target.tvBankcardname = finder.castView(view, R.id.tv_bankcardname, "field 'tvBankcardname'");
    view = finder.findRequiredView(source, R.id.tv_bankcardnumber, "field 'tvBankcardnumber'");
    target.tvBankcardnumber = finder.castView(view, R.id.tv_bankcardnumber, "field 'tvBankcardnumber'");
    view = finder.findRequiredView(source, R.id.tv_bankcardmaxcash, "field 'tvBankcardmaxcash'");
    target.tvBankcardmaxcash = finder.castView(view, R.id.tv_bankcardmaxcash, "field 'tvBankcardmaxcash'");
    view = finder.findRequiredView(source, R.id.et_cash, "field 'etCash'");
    target.etCash = finder.castView(view, R.id.et_cash, "field 'etCash'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'tvGetSmsClick'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    // The debouncing listener drops a click that comes too soon after another, which keeps a
    // double tap from sending the SMS request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvGetSmsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'btnConfirm'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnConfirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_excess_tip, "field 'tv_excess_tip'");
    target.tv_excess_tip = finder.castView(view, R.id.tv_excess_tip, "field 'tv_excess_tip'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.right = null;
    target.ivBankIcon = null;
    target.tvBankcardname = null;
    target.tvBankcardnumber = null;
    target.tvBankcardmaxcash = null;
    target.etCash = null;
    target.etSmsCode = null;
    target.tvGetSms = null;
    target.btnRecharge = null;
    target.tv_excess_tip = null;
  }
}
