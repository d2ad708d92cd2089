/*
 * Binds the withdraw screen's views into the activity's fields and attaches click handlers, then
 * clears those fields again. bind looks up each view id in source through the finder, casts it
 * into the matching field of target, and on three views sets a debouncing listener that calls a
 * method on target. unbind nulls the same fields. bind has to run before the activity reads any
 * bound field, and after unbind those fields are null.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

/**
 * T is bounded by the activity type so bind can assign its fields directly; this only works
 * because those fields are not private.
 */
public class WithdrawDepositActivity$$ViewBinder<T extends com.lanrevex.finance.activity.WithdrawDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found just before it.
    View view;
    // findRequiredView fails, naming the description text, when the id is absent from source; each
    // of these views must be in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.imv_bank_icon, "field 'ivBankIcon'");
    target.ivBankIcon = finder.castView(view, R.id.imv_bank_icon, "field 'ivBankIcon'");
    view = finder.findRequiredView(source, R.id.iv_btn_delete_pas, "field 'ivBtnDelete'");
    target.ivBtnDelete = finder.castView(view, R.id.iv_btn_delete_pas, "field 'ivBtnDelete'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
    target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.et_bank_branch_name, "field 'etBankBranchName'");
    target.etBankBranchName = finder.castView(view, R.id.et_bank_branch_name, "field 'etBankBranchName'");
    view = finder.findRequiredView(source, R.id.tv_charge_free, "field 'tvChargeFree'");
    target.tvChargeFree = finder.castView(view, R.id.tv_charge_free, "field 'tvChargeFree'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    // tv_all_money is bound both to a field and to a click method, so the listener is attached to
    // the view that was just stored.
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney' and method 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
    // target.tvAllMoney() once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvAllMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_surplus_money, "field 'tvSurplusMoney'");
    target.tvSurplusMoney = finder.castView(view, R.id.tv_surplus_money, "field 'tvSurplusMoney'");
    // The confirm button's click goes to tvSubmit, which starts the withdraw checks and the
    // password dialog.
    view = finder.findRequiredView(source, R.id.btn_withdraw_confirm, "field 'btnWithdrawConfirm' and method 'tvSubmit'");
    target.btnWithdrawConfirm = finder.castView(view, R.id.btn_withdraw_confirm, "field 'btnWithdrawConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvSubmit();
        }
      });
    // rl_select_city has a click method but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_select_city, "method 'rlSelectCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rlSelectCity();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and still refer
   * to target.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.right = null;
    target.ivBankIcon = null;
    target.ivBtnDelete = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.etBankBranchName = null;
    target.tvChargeFree = null;
    target.etAccount = null;
    target.tvAllMoney = null;
    target.tvSurplusMoney = null;
    target.btnWithdrawConfirm = null;
  }
}
