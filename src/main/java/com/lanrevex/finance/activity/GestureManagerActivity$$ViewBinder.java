/*
 * Binds GestureManagerActivity's seven fields to views in its layout by id and sends clicks on the
 * password row to onViewClicked. Each lookup uses findRequiredView, so binding stops with the
 * given field description if an id is missing. unbind sets all seven fields back to null.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;
import com.lanrevex.finance.view.XXBtn;

public class GestureManagerActivity$$ViewBinder<T extends GestureManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.btn_toggle_gesture = (XXBtn) finder.castView((View) finder.findRequiredView(source, R.id.btn_toggle_gesture, "field 'btn_toggle_gesture'"), R.id.btn_toggle_gesture, "field 'btn_toggle_gesture'");
        View view;
        // One lookup serves both the field and the click listener, and the description names both
        // uses so a failure reports each.
        view = (View) finder.findRequiredView(source, R.id.rl_password, "field 'rl_password' and method 'onViewClicked'");
        target.rl_password = (RelativeLayout) finder.castView(view, R.id.rl_password, "field 'rl_password'");
        // DebouncingOnClickListener ignores clicks that follow a handled click too closely, so a
        // quick double tap opens the update page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain View fields need no cast, so the result of findRequiredView is assigned directly.
        target.v_password = (View) finder.findRequiredView(source, R.id.v_password, "field 'v_password'");
        target.rl_gesture_line = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_gesture_line, "field 'rl_gesture_line'"), R.id.rl_gesture_line, "field 'rl_gesture_line'");
        target.v_gesture_line = (View) finder.findRequiredView(source, R.id.v_gesture_line, "field 'v_gesture_line'");
        target.btn_toggle_instealmode = (XXBtn) finder.castView((View) finder.findRequiredView(source, R.id.btn_toggle_instealmode, "field 'btn_toggle_instealmode'"), R.id.btn_toggle_instealmode, "field 'btn_toggle_instealmode'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.btn_toggle_gesture = null;
        target.rl_password = null;
        target.v_password = null;
        target.rl_gesture_line = null;
        target.v_gesture_line = null;
        target.btn_toggle_instealmode = null;
    }
}
