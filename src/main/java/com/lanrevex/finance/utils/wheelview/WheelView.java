/*
 * Everything follows scrollPos: drags move it directly, flings start a Scroller run that
 * computeScroll advances each frame, and a run ending between rows is followed by settle's short
 * scroll to the nearest row. Only a run ending exactly on a row makes select change currentItem
 * and notify listeners, while onDraw highlights whichever row is nearest the centre.
 */
package com.lanrevex.finance.utils.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's rows are drawn on the canvas, the middle row is the
 * selection. Dragging scrolls, flinging runs on, and the wheel always comes to rest on a row.
 */
public class WheelView extends View {

    private WheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Scroll position in pixels; row i is in the middle when scrollPos is i * itemHeight.
     */
    private int scrollPos = 0;
    private int itemHeight;
    /**
     * True while a fling or the settling scroll runs.
     */
    private boolean scrolling;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private Scroller scroller;
    private GestureDetector detector;
    private List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // A row is 2.2 times the text size, e.g. 18 sp at scaled density 2 is 36 px text and rows
        // 79 px tall.
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current finger position, so dragging up
                // raises scrollPos and brings later rows to the middle; setScrollPos clamps it to
                // the rows.
                setScrollPos(scrollPos + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a downward fling must lower scrollPos; the
                // Scroller's bounds keep the run between the first and last row.
                scroller.fling(0, scrollPos, 0, (int) -velocityY, 0, 0, 0, maxScrollPos());
                // Makes computeScroll pick the run up on the next frame.
                scrolling = true;
                invalidate();
                return true;
            }
        });
    }

    /**
     * Replaces the rows and selects the first one without telling the listeners.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stops a running scroll so computeScroll does not carry the new rows to an old position.
        scroller.forceFinished(true);
        scrolling = false;
        currentItem = 0;
        scrollPos = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps to the row; an index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        scroller.forceFinished(true);
        scrolling = false;
        scrollPos = index * itemHeight;
        select(index);
        invalidate();
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void select(int index) {
        // Listeners hear only of a real change, so settling back on the same row is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (WheelScrollListener listener : scrollListeners) {
                listener.onScrollingFinished(this, old, index);
            }
        }
    }

    private int maxScrollPos() {
        // The last row's position; an empty adapter gives 0 through the max, never a negative
        // bound.
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount() - 1) * itemHeight;
    }

    private void setScrollPos(int pos) {
        scrollPos = Math.max(0, Math.min(pos, maxScrollPos()));
        invalidate();
    }

    /**
     * Scrolls to the nearest row.
     */
    private void settle() {
        // Rounds to the nearest row: with rows 80 px tall, scrollPos 130 goes to 160 and 110 goes
        // to 80.
        int target = Math.round((float) scrollPos / itemHeight) * itemHeight;
        scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
        scrolling = true;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scrolling) {
            return;
        }
        // Steps the active fling or settle run; once it stops, an off-row position starts a settle
        // run and an exact row ends the cycle.
        if (scroller.computeScrollOffset()) {
            setScrollPos(scroller.getCurrY());
        } else if (scrollPos % itemHeight != 0) {
            settle();
        } else {
            scrolling = false;
            select(scrollPos / itemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling or settle, and the parent is kept from taking
            // over the vertical drag.
            scroller.forceFinished(true);
            scrolling = false;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = detector.onTouchEvent(event);
        int action = event.getAction();
        // A fling is consumed by the detector and ends through its own run; a slow release after a
        // drag is not, so it settles here.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding, e.g. 5 rows of 79 px give 395 px, unless the
        // parent imposes another size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(visibleItems * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        int middle = Math.round((float) scrollPos / itemHeight);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        // One extra row above and below covers rows shown partly at the edges while scrolling.
        for (int i = middle - visibleItems / 2 - 1; i <= middle + visibleItems / 2 + 1; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(i == middle ? 0xFF333333 : 0xFF999999);
            // Row i sits i rows below the centre, shifted up by scrollPos, so at scrollPos = i *
            // itemHeight it is exactly centred.
            float y = centerY + i * itemHeight - scrollPos;
            canvas.drawText(adapter.getItem(i), getWidth() / 2f, y + baselineOffset, textPaint);
        }
    }
}
