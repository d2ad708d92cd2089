/*
 * Binds TotalAssetsActivity's annotated view fields by id and routes clicks on three views to its
 * onViewClicked; bind fills the fields and unbind clears them.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class TotalAssetsActivity$$ViewBinder<T extends com.lanrevex.finance.activity.TotalAssetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the layout, and castView casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.iv_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before it forwards the click to
    // onViewClicked, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_assets, "field 'tv_total_assets'");
    target.tv_total_assets = finder.castView(view, R.id.tv_total_assets, "field 'tv_total_assets'");
    view = finder.findRequiredView(source, R.id.tv_balance_cash, "field 'tv_balance_cash'");
    target.tv_balance_cash = finder.castView(view, R.id.tv_balance_cash, "field 'tv_balance_cash'");
    view = finder.findRequiredView(source, R.id.tv_daishou_captical, "field 'tv_daishou_captical'");
    target.tv_daishou_captical = finder.castView(view, R.id.tv_daishou_captical, "field 'tv_daishou_captical'");
    view = finder.findRequiredView(source, R.id.tv_daishou_income, "field 'tv_daishou_income'");
    target.tv_daishou_income = finder.castView(view, R.id.tv_daishou_income, "field 'tv_daishou_income'");
    view = finder.findRequiredView(source, R.id.tv_invest_freeze, "field 'tv_invest_freeze'");
    target.tv_invest_freeze = finder.castView(view, R.id.tv_invest_freeze, "field 'tv_invest_freeze'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_freeze, "field 'tv_withdraw_freeze'");
    target.tv_withdraw_freeze = finder.castView(view, R.id.tv_withdraw_freeze, "field 'tv_withdraw_freeze'");
    // tv_withdraw and tv_recharge get only a click listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the click listeners stay on
    // the views themselves.
    target.btnBack = null;
    target.title = null;
    target.tv_right = null;
    target.tv_total_assets = null;
    target.tv_balance_cash = null;
    target.tv_daishou_captical = null;
    target.tv_daishou_income = null;
    target.tv_invest_freeze = null;
    target.tv_withdraw_freeze = null;
  }
}
