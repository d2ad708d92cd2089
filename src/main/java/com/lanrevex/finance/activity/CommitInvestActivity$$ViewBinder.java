/*
 * Wires the CommitInvestActivity layout into the activity. bind looks up each required view by id
 * through the Finder, casts it into the matching field of the target, and attaches a debouncing
 * click listener to five of the views. Each of those listeners forwards to the target's one
 * onViewClicked handler, which switches on the view id. unbind sets the fifteen view fields back
 * to null. bind must run after the layout is set, because findRequiredView fails when an id is not
 * present in the source.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class CommitInvestActivity$$ViewBinder<T extends com.lanrevex.finance.activity.CommitInvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup. The string passed with each id only names
   * the field or method for the failure message raised when that id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_remain_money, "field 'tvRemainMoney'");
    target.tvRemainMoney = finder.castView(view, R.id.tv_remain_money, "field 'tvRemainMoney'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
    target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
    view = finder.findRequiredView(source, R.id.tv_invest_money, "field 'tvInvestMoney'");
    target.tvInvestMoney = finder.castView(view, R.id.tv_invest_money, "field 'tvInvestMoney'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // A debouncing listener ignores further clicks until the next frame, so a fast double tap on
    // commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_agree is both a field and a click target. Its links are handled by the ClickableSpans the
    // activity sets, and onViewClicked's switch has no case for this id.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_select_des, "field 'tv_coupon_select_des'");
    target.tv_coupon_select_des = finder.castView(view, R.id.tv_coupon_select_des, "field 'tv_coupon_select_des'");
    view = finder.findRequiredView(source, R.id.tv_check_coupon, "field 'tv_check_coupon' and method 'onViewClicked'");
    target.tv_check_coupon = finder.castView(view, R.id.tv_check_coupon, "field 'tv_check_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_coupon_name = finder.castView(view, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    target.tv_coupon_num = finder.castView(view, R.id.tv_coupon_num, "field 'tv_coupon_num'");
    view = finder.findRequiredView(source, R.id.ll_show_coupon_choice, "field 'll_show_coupon_choice'");
    target.ll_show_coupon_choice = finder.castView(view, R.id.ll_show_coupon_choice, "field 'll_show_coupon_choice'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    // iv_sub and iv_add are bound for clicks only, with no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_sub, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.title = null;
    target.tvRemainMoney = null;
    target.tvAllMoney = null;
    target.tvAvailableMoney = null;
    target.tvInvestMoney = null;
    target.cbAgree = null;
    target.btnCommit = null;
    target.mTvAgree = null;
    target.tv_coupon_select_des = null;
    target.tv_check_coupon = null;
    target.tv_coupon_name = null;
    target.tv_coupon_num = null;
    target.ll_show_coupon_choice = null;
    target.ll_top = null;
  }
}
