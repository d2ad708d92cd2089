/*
 * Wires the purchase screen's views into CommitPayfundActivity. bind looks up each required view
 * in the source by id and casts it into the matching field of the target. It also attaches
 * debounced click listeners that all route to target.onViewClicked, which then switches on the
 * view id. unbind clears the eight field references, but the listeners set on the views stay in
 * place. bind must run before any code reads those fields, which the activity ensures by binding
 * in onCreate before initData.
 */
package com.lanrevex.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class CommitPayfundActivity$$ViewBinder<T extends CommitPayfundActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source, and the description string
        // names the field in that failure, so a layout mismatch points straight to the field it
        // broke.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_remain_money, "field 'tvRemainMoney'");
        target.tvRemainMoney = finder.castView(view, R.id.tv_remain_money, "field 'tvRemainMoney'");
        view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
        target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
        view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
        target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
        view = finder.findRequiredView(source, R.id.tv_invest_money, "field 'tvInvestMoney'");
        target.tvInvestMoney = finder.castView(view, R.id.tv_invest_money, "field 'tvInvestMoney'");
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
        target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
        // btn_commit is the only view that is both stored in a field and given a click listener;
        // the clickable views further down get listeners only and are not kept on the target.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so a rapid double tap on commit does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_sub, iv_add and tv_agree have no fields; their only binding is this listener into the
        // shared onViewClicked handler, which tells them apart by getId().
        view = finder.findRequiredView(source, R.id.iv_sub, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the field references are nulled here; the click listeners attached in bind remain on
     * the views.
     */
    @Override public void unbind(T target) {
        target.tvCancel = null;
        target.title = null;
        target.tvRemainMoney = null;
        target.tvAllMoney = null;
        target.tvAvailableMoney = null;
        target.tvInvestMoney = null;
        target.cbAgree = null;
        target.btnCommit = null;
    }
}
