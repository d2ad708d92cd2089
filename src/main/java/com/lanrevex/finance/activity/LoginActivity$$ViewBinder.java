/*
 * Finds LoginActivity's six bound widgets in the inflated layout, assigns them to the activity's
 * fields and sends clicks on the three icon views to onViewClicked. bind has to run before the
 * activity touches any of these fields, and unbind sets all six back to null.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, so a layout that lacks any of the six views fails
   * here; the quoted text names the field for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_btn_delete, "field 'ivBtnDelete' and method 'onViewClicked'");
    target.ivBtnDelete = finder.castView(view, R.id.iv_btn_delete, "field 'ivBtnDelete'");
    // The debouncing listener ignores a tap that comes before the previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_delete_pas, "field 'ivBtnDeletePas' and method 'onViewClicked'");
    target.ivBtnDeletePas = finder.castView(view, R.id.iv_btn_delete_pas, "field 'ivBtnDeletePas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_nosee, "field 'ivBtnNosee' and method 'onViewClicked'");
    target.ivBtnNosee = finder.castView(view, R.id.iv_btn_nosee, "field 'ivBtnNosee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two inputs and the login button get no listener here; initViews adds their watchers and
    // the editor action.
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'etLoginAccount'");
    target.etLoginAccount = finder.castView(view, R.id.et_login_account, "field 'etLoginAccount'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivBtnDelete = null;
    target.ivBtnDeletePas = null;
    target.ivBtnNosee = null;
    target.etLoginAccount = null;
    target.etLoginPassword = null;
    target.mBtnLogin = null;
  }
}
