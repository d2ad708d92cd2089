/*
 * Looks up the VIP screen's title, membership label, validity text and web view by ID and assigns
 * them to VIPDetailActivity's fields, and unbind clears the same four fields. Unlike the
 * trade-records binder, it attaches no click listeners.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class VIPDetailActivity$$ViewBinder<T extends com.lanrevex.finance.activity.VIPDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'mTvVip'");
    target.mTvVip = finder.castView(view, R.id.tv_vip, "field 'mTvVip'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  /**
   * Resets all four view references to null, mirroring bind.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTvVip = null;
    target.mTvTime = null;
    target.mWebView = null;
  }
}
