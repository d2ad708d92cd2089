/*
 * Gives ShareRegDialog's five share buttons click listeners when it is bound, and each one passes
 * the tapped view to the dialog's onViewClicked, which picks an action by view id.
 */
package com.lanrevex.finance.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

/**
 * ShareRegDialog's onCreateDialog calls ButterKnife.bind(this, dialog), and that call reaches this
 * binder with the dialog as the view source.
 */
public class ShareRegDialog$$ViewBinder<T extends ShareRegDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If an id is missing from the layout, findRequiredView throws with a message naming
        // onViewClicked, so all five ids must be present in dialog_share.
        view = (View) finder.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
        // A quick second tap is ignored until the main thread re-enables debounced clicks, which
        // keeps one double tap from sharing twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.ll_friends, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.ll_sina, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.ll_links, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                }
        );
    }

    /**
     * Empty, because binding stores nothing on the target; it only sets listeners on views.
     */
    @Override
    public void unbind(T target) {
    }
}
