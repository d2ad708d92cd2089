/*
 * Connects the views of Auth2Activity's layout to its fields and its click handler. bind looks
 * each view up by id in source through the finder, casts it to the field's declared type and
 * assigns it to target. For the four clear icons, the bank icon and the bank row, it also installs
 * a debouncing listener that forwards the click to target.onViewClicked, which then switches on
 * the view id. unbind sets the same fourteen fields back to null and leaves the listeners already
 * set on the views untouched.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

/**
 * T is bounded by Auth2Activity so that the binder can assign the activity's package-private
 * fields and call onViewClicked directly.
 */
public class Auth2Activity$$ViewBinder<T extends com.lanrevex.finance.activity.Auth2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * A lookup that finds no view with the given id fails with an error that includes the quoted
   * description, rather than leaving the field null, so every id used here must exist in the
   * layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup: each result is cast and stored before the next lookup overwrites
    // it, and each setOnClickListener call attaches to whatever view the variable holds at that
    // moment.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'back'");
    // castView checks the found view against the field's declared type, ImageView here, and
    // reports the same description if the layout uses an incompatible widget.
    target.back = finder.castView(view, R.id.btn_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.et_auth_name, "field 'etAuthName'");
    target.etAuthName = finder.castView(view, R.id.et_auth_name, "field 'etAuthName'");
    view = finder.findRequiredView(source, R.id.et_auth_idnumber, "field 'etAuthIdnumber'");
    target.etAuthIdnumber = finder.castView(view, R.id.et_auth_idnumber, "field 'etAuthIdnumber'");
    view = finder.findRequiredView(source, R.id.et_auth_bank, "field 'etAuthBank'");
    target.etAuthBank = finder.castView(view, R.id.et_auth_bank, "field 'etAuthBank'");
    view = finder.findRequiredView(source, R.id.et_auth_bank_card, "field 'etAuthBankCard'");
    target.etAuthBankCard = finder.castView(view, R.id.et_auth_bank_card, "field 'etAuthBankCard'");
    view = finder.findRequiredView(source, R.id.et_auth_tel, "field 'etAuthtelNumber'");
    target.etAuthtelNumber = finder.castView(view, R.id.et_auth_tel, "field 'etAuthtelNumber'");
    view = finder.findRequiredView(source, R.id.et_auth_sms_code, "field 'etAuthSmsCode'");
    target.etAuthSmsCode = finder.castView(view, R.id.et_auth_sms_code, "field 'etAuthSmsCode'");
    // The description names both the field and the method because this view is stored and also
    // wired to onViewClicked; the same pattern repeats for the other three clear icons and the
    // bank icon.
    view = finder.findRequiredView(source, R.id.iv_name_delete, "field 'ivAuthNameDel' and method 'onViewClicked'");
    target.ivAuthNameDel = finder.castView(view, R.id.iv_name_delete, "field 'ivAuthNameDel'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_idnumber_delete, "field 'ivAuthIdnumberDel' and method 'onViewClicked'");
    target.ivAuthIdnumberDel = finder.castView(view, R.id.iv_idnumber_delete, "field 'ivAuthIdnumberDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_select, "field 'ivAuthBank' and method 'onViewClicked'");
    target.ivAuthBank = finder.castView(view, R.id.iv_bank_select, "field 'ivAuthBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_card_delete, "field 'ivAuthBankCardDel' and method 'onViewClicked'");
    target.ivAuthBankCardDel = finder.castView(view, R.id.iv_bank_card_delete, "field 'ivAuthBankCardDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tel_delete, "field 'ivAuthTelDel' and method 'onViewClicked'");
    target.ivAuthTelDel = finder.castView(view, R.id.iv_tel_delete, "field 'ivAuthTelDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only, with no listener; the activity's countdown task disables it and
    // rewrites its text.
    view = finder.findRequiredView(source, R.id.tv_auth_sms_get, "field 'tvAuthGetSms'");
    target.tvAuthGetSms = finder.castView(view, R.id.tv_auth_sms_get, "field 'tvAuthGetSms'");
    // rl_bank_select is looked up only to attach a listener and has no field, so unbind has
    // nothing to clear for it; both this row and iv_bank_select lead to openBankList.
    view = finder.findRequiredView(source, R.id.rl_bank_select, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears exactly the fourteen fields that bind assigned, so that the activity no longer holds
   * its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.etAuthName = null;
    target.etAuthIdnumber = null;
    target.etAuthBank = null;
    target.etAuthBankCard = null;
    target.etAuthtelNumber = null;
    target.etAuthSmsCode = null;
    target.ivAuthNameDel = null;
    target.ivAuthIdnumberDel = null;
    target.ivAuthBank = null;
    target.ivAuthBankCardDel = null;
    target.ivAuthTelDel = null;
    target.tvAuthGetSms = null;
  }
}
