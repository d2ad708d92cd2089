/*
 * Wires CouponRuleActivity's title TextView and WebView to their layout views by id, and clears
 * both references on unbind. findRequiredView fails when either id is missing from the source, and
 * castView converts each view to the field's declared type.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class CouponRuleActivity$$ViewBinder<T extends CouponRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mWebView = null;
    }
}
