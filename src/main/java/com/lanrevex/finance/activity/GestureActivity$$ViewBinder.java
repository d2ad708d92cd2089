/*
 * Connects GestureActivity to its layout. bind looks up the tip text and the pattern lock view by
 * id and stores them in the activity's fields. It sends clicks on the forget-password and
 * other-login views to the activity's onViewClicked. unbind sets the two fields back to null, so
 * the activity may only touch them while it is bound.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.patternLock.PatternLockView;

public class GestureActivity$$ViewBinder<T extends GestureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the field in the given description, when the id is not in
        // the layout, so a missing view stops binding instead of leaving the field null.
        target.tv_gesture_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gesture_tip, "field 'tv_gesture_tip'"), R.id.tv_gesture_tip, "field 'tv_gesture_tip'");
        target.mPatternLockView = (PatternLockView) finder.castView((View) finder.findRequiredView(source, R.id.patter_lock_view, "field 'mPatternLockView'"), R.id.patter_lock_view, "field 'mPatternLockView'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        // Both clickable views share one handler, and the activity tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_other_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_gesture_tip = null;
        target.mPatternLockView = null;
    }
}
