/*
 * Stops are spaced by stopX from the current width and list size, inset 24 dp from the padded
 * edges. Touches set dragX so the thumb is drawn under the finger; on release the stop nearest the
 * finger becomes the selection, and the listener hears of it only when it changed.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrevex.finance.callback.SelectionListener;
import com.lanrevex.finance.entity.RangeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar of evenly spaced stops, each labelled with its entry's title. The thumb
 * follows the finger and settles on the nearest stop; a new stop goes to the listener.
 */
public class RangeBar extends View {

    private List<RangeEntity> values = new ArrayList<RangeEntity>();
    private int selectedIndex;
    /**
     * Thumb position while dragging, -1 otherwise.
     */
    private float dragX = -1;
    private SelectionListener selectionListener;
    private float density;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density; the text size uses scaledDensity so it follows the
        // user's font scale.
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(0xFFE74034);
    }

    /**
     * One stop per entry, in list order.
     */
    public void setValues(List<RangeEntity> values) {
        this.values = values;
        invalidate();
    }

    /**
     * Selects a stop without telling the listener.
     */
    public void setStartIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    private float stopX(int index) {
        float left = getPaddingLeft() + 24 * density;
        float right = getWidth() - getPaddingRight() - 24 * density;
        // One stop sits at the left inset; otherwise stop i lies i/(n-1) of the way across, e.g. 5
        // stops over 400 px put stop 2 at left + 200.
        return values.size() < 2 ? left : left + (right - left) * index / (values.size() - 1);
    }

    private int nearestStop(float x) {
        int nearest = 0;
        for (int i = 1; i < values.size(); i++) {
            // Strictly less keeps the lower index on a tie, so a finger exactly midway between
            // stops 1 and 2 picks 1.
            if (Math.abs(x - stopX(i)) < Math.abs(x - stopX(nearest))) {
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                // Clamping keeps the thumb between the first and last stop even when the finger
                // leaves the bar.
                dragX = Math.max(stopX(0), Math.min(event.getX(), stopX(values.size() - 1)));
                break;
            case MotionEvent.ACTION_UP:
                dragX = -1;
                // Uses the raw finger position, not dragX; past either end it resolves to the
                // first or last stop.
                int index = nearestStop(event.getX());
                if (index != selectedIndex) {
                    selectedIndex = index;
                    selectionListener.onSelected(index);
                }
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragX = -1;
                break;
        }
        // Each handled event redraws, so the thumb tracks the finger or snaps to the selected
        // stop.
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One text line plus 44 dp for the thumb, ticks and gaps, plus padding.
        int height = (int) (textPaint.getTextSize() + 44 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.isEmpty()) {
            return;
        }
        float thumbRadius = 10 * density;
        // The line sits above the bottom padding with room for the thumb's radius and a 4 dp gap;
        // titles are drawn 8 dp above the thumb's top.
        float lineY = getHeight() - getPaddingBottom() - thumbRadius - 4 * density;
        canvas.drawLine(stopX(0), lineY, stopX(values.size() - 1), lineY, linePaint);
        for (int i = 0; i < values.size(); i++) {
            float x = stopX(i);
            canvas.drawLine(x, lineY - 4 * density, x, lineY + 4 * density, linePaint);
            textPaint.setColor(i == selectedIndex ? 0xFFE74034 : 0xFF666666);
            canvas.drawText(values.get(i).getTitle(), x, lineY - thumbRadius - 8 * density, textPaint);
        }
        // dragX >= 0 means a drag is under way; otherwise the thumb rests on the selected stop.
        canvas.drawCircle(dragX >= 0 ? dragX : stopX(selectedIndex), lineY, thumbRadius, thumbPaint);
    }
}
