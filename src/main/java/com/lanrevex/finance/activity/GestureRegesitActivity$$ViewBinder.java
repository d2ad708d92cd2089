/*
 * Binds the gesture registration screen's views to the activity's fields after its layout is
 * inflated, and clears those fields again on teardown. bind looks up six views by id and casts
 * each one to its field type. It also attaches click handlers to the skip and reset labels; both
 * forward to onViewClicked, which then branches on the clicked view's id.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

@SuppressWarnings({"UnusedDeclaration", "NullableProblems"})
public class GestureRegesitActivity$$ViewBinder<T extends GestureRegesitActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so each of these
        // six ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so
        // quick successive taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_gesture_tip, "field 'tv_gesture_tip'");
        target.tv_gesture_tip = finder.castView(view, R.id.tv_gesture_tip, "field 'tv_gesture_tip'");
        view = finder.findRequiredView(source, R.id.patter_lock_view, "field 'mPatternLockView'");
        target.mPatternLockView = finder.castView(view, R.id.patter_lock_view, "field 'mPatternLockView'");
        view = finder.findRequiredView(source, R.id.tv_gesture_reset, "field 'tv_gesture_reset' and method 'onViewClicked'");
        target.tv_gesture_reset = finder.castView(view, R.id.tv_gesture_reset, "field 'tv_gesture_reset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    // Only the field references are nulled here; the click listeners set in bind stay attached to
    // their views.
    @Override public void unbind(T target) {
        target.btn_back = null;
        target.title = null;
        target.tv_right = null;
        target.tv_gesture_tip = null;
        target.mPatternLockView = null;
        target.tv_gesture_reset = null;
    }
}
