/*
 * Connects RegisterActivity to its layout. bind finds each view by id in the source, casts it into
 * the matching activity field and, for clickable ids, installs a DebouncingOnClickListener that
 * forwards the click to onViewClicked. unbind clears the stored fields again. The description
 * strings passed to the finder appear in the error raised when a required view is missing. bind
 * must run before the activity reads any of these fields, and the fields hold views only between
 * bind and unbind.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Twelve fields are assigned and eight click listeners installed. Every listener calls the same
   * onViewClicked, which tells the views apart by id. Each lookup is required, so a layout lacking
   * any of these ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.etAccount = finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    // The view is looked up once and used both for the field and for the listener, which is why
    // its description names both.
    view = finder.findRequiredView(source, R.id.iv_btn_delete, "field 'ivBtnDelete' and method 'onViewClicked'");
    target.ivBtnDelete = finder.castView(view, R.id.iv_btn_delete, "field 'ivBtnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_btn_delete_pas, "field 'ivBtnDeletePas' and method 'onViewClicked'");
    target.ivBtnDeletePas = finder.castView(view, R.id.iv_btn_delete_pas, "field 'ivBtnDeletePas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.etSmcCode = finder.castView((View) finder.findRequiredView(source, R.id.et_smc_code, "field 'etSmcCode'"), R.id.et_smc_code, "field 'etSmcCode'");
    view = finder.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
    target.tvGetSms = finder.castView(view, R.id.tv_get_sms, "field 'tvGetSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgree = finder.castView((View) finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // The btn_login id is stored in the mBtnRegister field.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_login, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtInviter = finder.castView((View) finder.findRequiredView(source, R.id.et_inviter, "field 'mEtInviter'"), R.id.et_inviter, "field 'mEtInviter'");
    view = finder.findRequiredView(source, R.id.iv_btn_delete_ivt, "field 'mIvBtnDeleteIvt' and method 'onViewClicked'");
    target.mIvBtnDeleteIvt = finder.castView(view, R.id.iv_btn_delete_ivt, "field 'mIvBtnDeleteIvt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    // tv_goregister and tv_phone only get click listeners. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_goregister, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay on the views and still point at
   * the target.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.etAccount = null;
    target.ivBtnDelete = null;
    target.etPassword = null;
    target.ivBtnDeletePas = null;
    target.etSmcCode = null;
    target.tvGetSms = null;
    target.cbAgree = null;
    target.tvAgree = null;
    target.mBtnRegister = null;
    target.mEtInviter = null;
    target.mIvBtnDeleteIvt = null;
  }
}
