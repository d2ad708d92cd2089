/*
 * Butter Knife binder for NewsActivity: bind looks up each required view by id in the given
 * source, casts it to the field's declared type and stores it on the target, and unbind sets those
 * same fields back to null. The two methods cover the same thirteen fields, so a field added to
 * one needs a matching line in the other.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the layout has no view with the id, and puts the quoted field
   * description into that error message; castView uses the same description if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'cb_collect'");
    target.cb_collect = finder.castView(view, R.id.cb_collect, "field 'cb_collect'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tv_author'");
    target.tv_author = finder.castView(view, R.id.tv_author, "field 'tv_author'");
    // The field is mFlContent but the layout id is fl_content, so the description names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.layout_net_404, "field 'layout_net_404'");
    target.layout_net_404 = finder.castView(view, R.id.layout_net_404, "field 'layout_net_404'");
  }

  /**
   * Clears every field that bind set so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.title = null;
    target.iv_setting = null;
    target.iv_share = null;
    target.cb_collect = null;
    target.tv_title = null;
    target.iv_icon = null;
    target.tv_company = null;
    target.tv_date = null;
    target.webview = null;
    target.tv_author = null;
    target.mFlContent = null;
    target.layout_net_404 = null;
  }
}
