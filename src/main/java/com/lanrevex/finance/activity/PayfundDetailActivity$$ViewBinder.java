/*
 * Wires the detail screen's view references. bind looks up each view by its layout id in the given
 * source and stores it on the activity's package-visible fields, casting to the field's type for
 * the text views. unbind sets every one of those fields back to null. Because findRequiredView
 * fails when an id is absent, the layout must contain all 21 ids used here.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

/**
 * The type parameter lets one binder fill the activity or any subclass of it, because it only
 * touches fields declared on the activity.
 */
public class PayfundDetailActivity$$ViewBinder<T extends PayfundDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView. The quoted
   * "field '...'" strings only serve to name the field whose view was missing or mistyped when a
   * lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The eight divider views are typed as plain View, so they are assigned directly with no cast
    // step.
    view = finder.findRequiredView(source, R.id.line0, "field 'line0'");
    target.line0 = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line6 = view;
    view = finder.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line7 = view;
    // castView checks that the found view fits the field's declared type before assigning it.
    view = finder.findRequiredView(source, R.id.tv_detail_title, "field 'productTitle'");
    target.productTitle = finder.castView(view, R.id.tv_detail_title, "field 'productTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_percent, "field 'tvProductPercent'");
    target.tvProductPercent = finder.castView(view, R.id.tv_product_percent, "field 'tvProductPercent'");
    view = finder.findRequiredView(source, R.id.tv_detail_remain, "field 'tvDetailRemain'");
    target.tvDetailRemain = finder.castView(view, R.id.tv_detail_remain, "field 'tvDetailRemain'");
    view = finder.findRequiredView(source, R.id.tv_detail_days, "field 'tvDetailDays'");
    target.tvDetailDays = finder.castView(view, R.id.tv_detail_days, "field 'tvDetailDays'");
    view = finder.findRequiredView(source, R.id.tv_detail_min, "field 'tvDetailMin'");
    target.tvDetailMin = finder.castView(view, R.id.tv_detail_min, "field 'tvDetailMin'");
    view = finder.findRequiredView(source, R.id.tv_detail_money, "field 'tvDetailMoney'");
    target.tvDetailMoney = finder.castView(view, R.id.tv_detail_money, "field 'tvDetailMoney'");
    view = finder.findRequiredView(source, R.id.tv_detail_age, "field 'tvDetailAge'");
    target.tvDetailAge = finder.castView(view, R.id.tv_detail_age, "field 'tvDetailAge'");
    view = finder.findRequiredView(source, R.id.tv_detail_time_start, "field 'tvDetailTimeStart'");
    target.tvDetailTimeStart = finder.castView(view, R.id.tv_detail_time_start, "field 'tvDetailTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_detail_time_end, "field 'tvDetailTimeEnd'");
    target.tvDetailTimeEnd = finder.castView(view, R.id.tv_detail_time_end, "field 'tvDetailTimeEnd'");
    view = finder.findRequiredView(source, R.id.tv_detail_time, "field 'tvDetailTime'");
    target.tvDetailTime = finder.castView(view, R.id.tv_detail_time, "field 'tvDetailTime'");
    // The id here is tv_detail_type while the field is tv_detail_returntype, so a search by one
    // name will not find the other.
    view = finder.findRequiredView(source, R.id.tv_detail_type, "field 'tv_detail_returntype'");
    target.tv_detail_returntype = finder.castView(view, R.id.tv_detail_type, "field 'tv_detail_returntype'");
    view = finder.findRequiredView(source, R.id.tv_detail_court, "field 'mTvDetailCourt'");
    target.mTvDetailCourt = finder.castView(view, R.id.tv_detail_court, "field 'mTvDetailCourt'");
    view = finder.findRequiredView(source, R.id.tv_detail_location, "field 'mTvDetailLocation'");
    target.mTvDetailLocation = finder.castView(view, R.id.tv_detail_location, "field 'mTvDetailLocation'");
  }

  /**
   * After this runs, any use of these fields hits null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.line0 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.productTitle = null;
    target.tvProductPercent = null;
    target.tvDetailRemain = null;
    target.tvDetailDays = null;
    target.tvDetailMin = null;
    target.tvDetailMoney = null;
    target.tvDetailAge = null;
    target.tvDetailTimeStart = null;
    target.tvDetailTimeEnd = null;
    target.tvDetailTime = null;
    target.tv_detail_returntype = null;
    target.mTvDetailCourt = null;
    target.mTvDetailLocation = null;
  }
}
