/*
 * ScrollView that stops intercepting a touch gesture once it turns out to be mostly horizontal, so
 * horizontally scrolling children keep it. Otherwise it leaves the decision to the normal
 * ScrollView interception.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 用于监听上下拉判断
 */

public class ScrollViewExtend extends ScrollView {

    private float horizontalDistance;
    private float verticalDistance;
    private float downX;
    private float downY;

    public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExtend(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh totals from its down point.
                horizontalDistance = verticalDistance = 0f;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Each move adds its absolute offset from the down point, not from the previous
                // move. For example, down at (0,0) then a move to (10,3) gives 10 > 3, so the
                // event is not intercepted.
                horizontalDistance += Math.abs(curX - downX);
                verticalDistance += Math.abs(curY - downY);
                // Mostly horizontal movement: let the child handle it
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
