/*
 * Binds the regular financing screen's eight views into its fields and releases them again. bind
 * looks each view up by id in the given source, casts it to the field's declared type and stores
 * it on the target. unbind sets the same eight fields back to null, so the target must not touch
 * them after unbinding until bind runs again.
 */
package com.lanrevex.finance.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

// Generated code from Butter Knife. Do not modify!
public class RegularFinancingActivity$$ViewBinder<T extends RegularFinancingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails when an id is absent from the source, and
   * the quoted field name in that error shows which binding broke.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_financing_cash, "field 'tv_financing_cash'");
    target.tv_financing_cash = finder.castView(view, R.id.tv_financing_cash, "field 'tv_financing_cash'");
    view = finder.findRequiredView(source, R.id.tv_earned_income, "field 'tv_earned_income'");
    target.tv_earned_income = finder.castView(view, R.id.tv_earned_income, "field 'tv_earned_income'");
    view = finder.findRequiredView(source, R.id.tv_earning_income, "field 'tv_earning_income'");
    target.tv_earning_income = finder.castView(view, R.id.tv_earning_income, "field 'tv_earning_income'");
    view = finder.findRequiredView(source, R.id.tl_layout, "field 'tl_layout'");
    target.tl_layout = finder.castView(view, R.id.tl_layout, "field 'tl_layout'");
    view = finder.findRequiredView(source, R.id.vp_pager, "field 'vp_pager'");
    target.vp_pager = finder.castView(view, R.id.vp_pager, "field 'vp_pager'");
    view = finder.findRequiredView(source, R.id.tv_des_payfund, "field 'mTvDesPayfund'");
    target.mTvDesPayfund = finder.castView(view, R.id.tv_des_payfund, "field 'mTvDesPayfund'");
  }

  /**
   * Only fields are cleared here, because bind attached no listeners and there is nothing else to
   * undo.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.tv_financing_cash = null;
    target.tv_earned_income = null;
    target.tv_earning_income = null;
    target.tl_layout = null;
    target.vp_pager = null;
    target.mTvDesPayfund = null;
  }
}
