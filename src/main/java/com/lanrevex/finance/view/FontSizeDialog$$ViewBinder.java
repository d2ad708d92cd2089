/*
 * Connects FontSizeDialog to its layout. It stores the font_size view in the dialog's field as a
 * RangeBar and routes taps on font_size and tv_close to onViewClicked; unbind clears the stored
 * field again.
 */
package com.lanrevex.finance.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class FontSizeDialog$$ViewBinder<T extends FontSizeDialog> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.font_size, "field 'font_size' and method 'onViewClicked'");
        // castView converts the found view to the field's RangeBar type; the same view then also
        // gets the click listener below.
        target.font_size = finder.castView(view, R.id.font_size, "field 'font_size'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.font_size = null;
    }
}
