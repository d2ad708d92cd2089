/*
 * Attaches each of the search screen's seven views to its field on the activity, and detaches them
 * again. bind looks each id up in source through the finder and casts the view to the field's
 * type. The quoted text names the field, so the finder can report it if a required view is absent
 * or of the wrong type. unbind sets the same seven fields back to null, so the activity holds no
 * views once the binding ends.
 */
package com.lanrevex.finance.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class NewsQueryActivity$$ViewBinder<T extends NewsQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete'");
    target.iv_search_delete = finder.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'");
    view = finder.findRequiredView(source, R.id.rv_list_history, "field 'rv_list_history'");
    target.rv_list_history = finder.castView(view, R.id.rv_list_history, "field 'rv_list_history'");
    view = finder.findRequiredView(source, R.id.rv_list_query, "field 'rv_list_query'");
    target.rv_list_query = finder.castView(view, R.id.rv_list_query, "field 'rv_list_query'");
    // The layout id and the field name differ here: the view with id swipeLayout fills
    // mSwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tv_cancel = null;
    target.et_search = null;
    target.iv_search = null;
    target.iv_search_delete = null;
    target.rv_list_history = null;
    target.rv_list_query = null;
    target.mSwipeRefreshLayout = null;
  }
}
