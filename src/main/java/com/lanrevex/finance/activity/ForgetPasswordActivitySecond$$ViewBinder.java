/*
 * Wires the second forgot-password screen's views into the target's fields. bind finds each
 * required view by id, casts it into its field, and hooks both delete icons to
 * target.onViewClicked through a debouncing listener. The lookups alternate between input fields
 * and their delete icons. unbind nulls all four fields afterwards, so the target must not read
 * them once unbound.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class ForgetPasswordActivitySecond$$ViewBinder<T extends ForgetPasswordActivitySecond> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout has no such id, the description string names the field in the error, so
        // the failure appears at bind time.
        view = finder.findRequiredView(source, R.id.cet_mobileno, "field 'cetMobileno'");
        target.cetMobileno = finder.castView(view, R.id.cet_mobileno, "field 'cetMobileno'");
        view = finder.findRequiredView(source, R.id.iv_btn_delete, "field 'ivBtnDelete' and method 'onViewClicked'");
        target.ivBtnDelete = finder.castView(view, R.id.iv_btn_delete, "field 'ivBtnDelete'");
        // A rapid second tap is dropped, so each tap clears the field once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cet_code, "field 'cetCode'");
        target.cetCode = finder.castView(view, R.id.cet_code, "field 'cetCode'");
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
        // Clearing the fields releases this screen's hold on the views of the bound layout.
        target.cetMobileno = null;
        target.ivBtnDelete = null;
        target.cetCode = null;
        target.ivCodeDelete = null;
    }
}
