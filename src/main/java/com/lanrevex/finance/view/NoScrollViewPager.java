/*
 * A ViewPager with swipe paging turned off by default. While noScroll is true, both touch hooks
 * return false, so the pager neither intercepts nor handles drags and its children still get
 * touches. setNoScroll(false) brings back normal swiping, and setCurrentItem changes pages from
 * code in either mode.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    // 是否禁止滚动的标记
    private boolean noScroll = true;

    public NoScrollViewPager(Context ctx) {
        super(ctx);
    }

    public NoScrollViewPager(Context ctx, AttributeSet attr) {
        super(ctx, attr);
    }

    public void setNoScroll(boolean b) {
        noScroll = b;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
