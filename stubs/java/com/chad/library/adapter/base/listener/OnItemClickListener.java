package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for the quick adapter's touch-based row click listener: added to a RecyclerView with
 * addOnItemTouchListener, it reports a tap (down and up on the same data row, list not dragged).
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private View pressed;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Taps are judged by matching the down and up rows while the list is idle. The library's
     * version runs a gesture detector and also shows the row's pressed state.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = child;
        } else if (action == MotionEvent.ACTION_UP) {
            if (child != null && child == pressed && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                int type = holder.getItemViewType();
                if (type != BaseQuickAdapter.HEADER_VIEW && type != BaseQuickAdapter.EMPTY_VIEW && type != BaseQuickAdapter.LOADING_VIEW) {
                    onSimpleItemClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                }
            }
            pressed = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressed = null;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
