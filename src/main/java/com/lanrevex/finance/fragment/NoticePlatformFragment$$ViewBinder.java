/*
 * Binds a NoticePlatformFragment's list and swipe-refresh fields to the views with ids rv_list and
 * swipeLayout in the given source, and clears them on unbind.
 */
package com.lanrevex.finance.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanrevex.finance.R;

public class NoticePlatformFragment$$ViewBinder<T extends NoticePlatformFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each lookup is required: a missing id fails binding with the quoted field name in its
        // error, and castView checks the type of the found view.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Nulls both fields. NoticePlatformFragment reaches this through ButterKnife.unbind in onDestroy().
     */
    @Override
    public void unbind(T target)
    {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
