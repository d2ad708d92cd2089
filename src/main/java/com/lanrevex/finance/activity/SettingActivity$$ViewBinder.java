/*
 * Wires the settings screen's views and clicks onto its target. bind stores nine views in fields
 * and attaches click listeners to ten views. Nine of those are row containers looked up only for
 * their listener; the tenth is the logout button, which is both stored and clickable. Every
 * listener forwards the clicked view to target.onViewClicked, which tells them apart by id. unbind
 * nulls the nine fields.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrevex.finance.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All lookups use findRequiredView, so an id absent from the source makes binding fail, with the
   * quoted description naming the field or method that needed it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_bankcard, "field 'mTvBankcard'");
    target.mTvBankcard = finder.castView(view, R.id.tv_bankcard, "field 'mTvBankcard'");
    view = finder.findRequiredView(source, R.id.tv_survey, "field 'mTvSurvey'");
    target.mTvSurvey = finder.castView(view, R.id.tv_survey, "field 'mTvSurvey'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    // mTvClearCache is the text view for the size readout. It is separate from the rl_clear_cache
    // row, which is bound further down for clicks.
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'mTvClearCache'");
    target.mTvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'mTvClearCache'");
    view = finder.findRequiredView(source, R.id.tv_fontsize, "field 'tv_fontsize'");
    target.tv_fontsize = finder.castView(view, R.id.tv_fontsize, "field 'tv_fontsize'");
    // One lookup serves both the field and the click handler, which is why the description
    // mentions both.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
    target.mBtnLogout = finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // The two toggles are only stored here. Their change listeners are set by the activity itself
    // in its toggle setup methods.
    view = finder.findRequiredView(source, R.id.btn_toggle_nightmode, "field 'btn_toggle_nightmode'");
    target.btn_toggle_nightmode = finder.castView(view, R.id.btn_toggle_nightmode, "field 'btn_toggle_nightmode'");
    view = finder.findRequiredView(source, R.id.btn_toggle, "field 'mBtnToggle'");
    target.mBtnToggle = finder.castView(view, R.id.btn_toggle, "field 'mBtnToggle'");
    // Row containers are not stored in fields, and the local view variable is reused for each
    // lookup. Only the attached listener links each row to the target.
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bankcard, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_survey, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_password, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fontsize, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears only the nine fields. The ten click listeners stay attached to their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mTvNickname = null;
    target.mTvBankcard = null;
    target.mTvSurvey = null;
    target.mTvMobile = null;
    target.mTvClearCache = null;
    target.tv_fontsize = null;
    target.mBtnLogout = null;
    target.btn_toggle_nightmode = null;
    target.mBtnToggle = null;
  }
}
