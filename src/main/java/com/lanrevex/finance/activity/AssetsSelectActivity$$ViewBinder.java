/*
 * Connects AssetsSelectActivity's layout views to its fields and click handlers. bind looks up
 * each required view in source by id and casts it into the matching target field. For the filter
 * entries it also attaches a listener that forwards the tapped TextView to onSelect, while the
 * time row goes to onSelectTime instead. unbind nulls all nine fields that bind sets and leaves
 * the listeners attached to the views.
 */
package com.lanrevex.finance.activity;

import android.view.View;

import com.lanrevex.finance.R;

public class AssetsSelectActivity$$ViewBinder<T extends com.lanrevex.finance.activity.AssetsSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in source, and the quoted description names
    // the field in that error. castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.tv_invest, "field 'tv_invest' and method 'onSelect'");
    target.tv_invest = finder.castView(view, R.id.tv_invest, "field 'tv_invest'");
    // A debouncing listener is used so that a quick burst of taps on one entry does not deliver
    // duplicate onSelect calls.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam casts the clicked view to TextView for onSelect's first parameter. The
          // strings name doClick argument 0 and onSelect argument 0 for the error message if that
          // cast fails.
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    // This follows the same pattern as above. Every filter entry shares the one onSelect handler,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_deposit, "field 'tv_deposit' and method 'onSelect'");
    target.tv_deposit = finder.castView(view, R.id.tv_deposit, "field 'tv_deposit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw' and method 'onSelect'");
    target.tv_withdraw = finder.castView(view, R.id.tv_withdraw, "field 'tv_withdraw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_payfund_invest, "field 'tv_payfund_invest' and method 'onSelect'");
    target.tv_payfund_invest = finder.castView(view, R.id.tv_payfund_invest, "field 'tv_payfund_invest'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onSelect'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tv_transfer' and method 'onSelect'");
    target.tv_transfer = finder.castView(view, R.id.tv_transfer, "field 'tv_transfer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
    // The time row is bound to onSelectTime, which takes no arguments, so no castParam is needed
    // here.
    view = finder.findRequiredView(source, R.id.rl_select_time, "field 'rl_select_time' and method 'onSelectTime'");
    target.rl_select_time = finder.castView(view, R.id.rl_select_time, "field 'rl_select_time'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectTime();
        }
      });
    // tv_all has no field in the activity, so only its lookup and click handler are bound here,
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onSelect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelect(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onSelect", 0)
          );
        }
      });
  }

  /**
   * Nulling the fields drops the activity's references to its views. Anything that reads these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.right = null;
    target.tv_invest = null;
    target.tv_deposit = null;
    target.tv_withdraw = null;
    target.tv_payfund_invest = null;
    target.tv_clear = null;
    target.tv_transfer = null;
    target.rl_select_time = null;
  }
}
