/*
 * Binds FeedbackActivity's title, feedback input and word-count views by id. Clicks on the commit
 * button go to onViewClicked through a debouncing listener, which drops rapid repeated taps.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback'");
        target.mTvFeedback = finder.castView(view, R.id.tv_feedback, "field 'mTvFeedback'");
        view = finder.findRequiredView(source, R.id.tv_word_num, "field 'mTvWordNum'");
        target.mTvWordNum = finder.castView(view, R.id.tv_word_num, "field 'mTvWordNum'");
        // The description names the method, so a missing btn_commit is reported as required by
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the three view fields are cleared; the click listener set in bind stays attached to the
     * button.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mTvFeedback = null;
        target.mTvWordNum = null;
    }
}
