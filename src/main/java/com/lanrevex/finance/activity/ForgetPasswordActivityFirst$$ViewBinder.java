/*
 * Wires the first forgot-password screen's views into the target's fields. bind looks up each
 * required view in source by id and casts it into the matching field. It gives both delete icons a
 * debouncing click listener that forwards to target.onViewClicked. unbind clears the same four
 * fields, so bind must run before any of them is read.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class ForgetPasswordActivityFirst$$ViewBinder<T extends ForgetPasswordActivityFirst> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the layout lacks this
        // id, so a missing view fails here at bind time rather than later as a null.
        view = finder.findRequiredView(source, R.id.cet_mobileno, "field 'cetMobileno'");
        target.cetMobileno = finder.castView(view, R.id.cet_mobileno, "field 'cetMobileno'");
        view = finder.findRequiredView(source, R.id.cet_code, "field 'cetCode'");
        target.cetCode = finder.castView(view, R.id.cet_code, "field 'cetCode'");
        view = finder.findRequiredView(source, R.id.iv_btn_delete, "field 'ivBtnDelete' and method 'onViewClicked'");
        target.ivBtnDelete = finder.castView(view, R.id.iv_btn_delete, "field 'ivBtnDelete'");
        // The debouncing listener drops a rapid repeat tap, so one tap clears the field once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code_delete, "field 'ivCodeDelete' and method 'onViewClicked'");
        target.ivCodeDelete = finder.castView(view, R.id.iv_code_delete, "field 'ivCodeDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops this screen's references to the views of the bound layout.
        target.cetMobileno = null;
        target.cetCode = null;
        target.ivBtnDelete = null;
        target.ivCodeDelete = null;
    }
}
