/*
 * Binds each AccountFragment view field to its view in the inflated layout and sends clicks on
 * twelve views to the fragment's single onViewClicked handler. bind looks up each id with
 * findRequiredView and casts it to the field's type. For clickable ids it also attaches a listener
 * that passes the clicked view on, so the handler must tell the views apart by id. unbind clears
 * the same twenty fields later. The ll_vip view has no field, so it gets a listener but nothing to
 * clear.
 */
package com.lanrevex.finance.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class AccountFragment$$ViewBinder<T extends com.lanrevex.finance.fragment.AccountFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description names the
   * field or method in that error, so every id listed here must exist in the layout passed in. The
   * local view variable is reused for each lookup, and each listener is attached to whatever view
   * it holds at that moment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views with no click handling are just found and cast; the cast target comes from the field's
    // declared type, here a TextView.
    view = finder.findRequiredView(source, R.id.tv_interest_amount, "field 'mTvInterestAmount'");
    target.mTvInterestAmount = finder.castView(view, R.id.tv_interest_amount, "field 'mTvInterestAmount'");
    view = finder.findRequiredView(source, R.id.iv_hide_money, "field 'mIvHideMoney' and method 'onViewClicked'");
    target.mIvHideMoney = finder.castView(view, R.id.iv_hide_money, "field 'mIvHideMoney'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap does not run onViewClicked twice or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every listener forwards to the same onViewClicked, which switches on v.getId(); adding a
        // clickable view means adding a case there too.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onViewClicked'");
    target.mTvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_avaliable_amt_num, "field 'mTvAvaliableAmtNum'");
    target.mTvAvaliableAmtNum = finder.castView(view, R.id.tv_avaliable_amt_num, "field 'mTvAvaliableAmtNum'");
    view = finder.findRequiredView(source, R.id.rl_avaliable_amt, "field 'mRlAvaliableAmt' and method 'onViewClicked'");
    target.mRlAvaliableAmt = finder.castView(view, R.id.rl_avaliable_amt, "field 'mRlAvaliableAmt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_amt_num, "field 'mTvTotalAmtNum'");
    target.mTvTotalAmtNum = finder.castView(view, R.id.tv_total_amt_num, "field 'mTvTotalAmtNum'");
    view = finder.findRequiredView(source, R.id.rl_total_amt, "field 'mRlTotalAmt' and method 'onViewClicked'");
    target.mRlTotalAmt = finder.castView(view, R.id.rl_total_amt, "field 'mRlTotalAmt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime' and method 'onViewClicked'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_judicial, "field 'mRlJudicial' and method 'onViewClicked'");
    target.mRlJudicial = finder.castView(view, R.id.rl_judicial, "field 'mRlJudicial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'mTvCouponNum'");
    target.mTvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'mTvCouponNum'");
    view = finder.findRequiredView(source, R.id.rl_my_coupon, "field 'mRlMyCoupon' and method 'onViewClicked'");
    target.mRlMyCoupon = finder.castView(view, R.id.rl_my_coupon, "field 'mRlMyCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_col_num, "field 'mTvColNum'");
    target.mTvColNum = finder.castView(view, R.id.tv_col_num, "field 'mTvColNum'");
    view = finder.findRequiredView(source, R.id.rl_my_col, "field 'mRlMyCol' and method 'onViewClicked'");
    target.mRlMyCol = finder.castView(view, R.id.rl_my_col, "field 'mRlMyCol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'mImgTitle'");
    target.mImgTitle = finder.castView(view, R.id.img_title, "field 'mImgTitle'");
    view = finder.findRequiredView(source, R.id.btn_tip, "field 'mBtnTip' and method 'onViewClicked'");
    target.mBtnTip = finder.castView(view, R.id.btn_tip, "field 'mBtnTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip_icon, "field 'mIvVipIcon'");
    target.mIvVipIcon = finder.castView(view, R.id.iv_vip_icon, "field 'mIvVipIcon'");
    view = finder.findRequiredView(source, R.id.rl_my_invite, "field 'mRlMyInvite' and method 'onViewClicked'");
    target.mRlMyInvite = finder.castView(view, R.id.rl_my_invite, "field 'mRlMyInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_invite_line is a plain View field, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.v_invite_line, "field 'v_invite_line'");
    target.v_invite_line = view;
    // ll_vip is looked up only to attach a listener; the fragment keeps no field for it, which is
    // why unbind never touches it.
    view = finder.findRequiredView(source, R.id.ll_vip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field set in bind so the fragment stops holding views once its view is destroyed;
   * the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvInterestAmount = null;
    target.mIvHideMoney = null;
    target.mTvWithdraw = null;
    target.mTvRecharge = null;
    target.mTvAvaliableAmtNum = null;
    target.mRlAvaliableAmt = null;
    target.mTvTotalAmtNum = null;
    target.mRlTotalAmt = null;
    target.mRlTime = null;
    target.mRlJudicial = null;
    target.mTvCouponNum = null;
    target.mRlMyCoupon = null;
    target.mTvColNum = null;
    target.mRlMyCol = null;
    target.mTitle = null;
    target.mImgTitle = null;
    target.mBtnTip = null;
    target.mIvVipIcon = null;
    target.mRlMyInvite = null;
    target.v_invite_line = null;
  }
}
