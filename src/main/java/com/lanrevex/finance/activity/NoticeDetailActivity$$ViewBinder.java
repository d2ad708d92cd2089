/*
 * Attaches the notice detail screen's back button, two title texts, date text and web view to the
 * activity's fields by id, casting each to the field's type. The finder reports the named field if
 * a required view is missing. unbind nulls all five fields.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'back'");
    target.back = finder.castView(view, R.id.btn_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    // The layout id web_view fills the field named webview.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webview'");
    target.webview = finder.castView(view, R.id.web_view, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tv_title = null;
    target.tv_date = null;
    target.webview = null;
  }
}
