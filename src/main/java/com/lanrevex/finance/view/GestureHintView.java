/*
 * Draws a read-only 3x3 grid of icons that shows a gesture pattern. onMeasure forces the view
 * square and splits the padded area into three cells each way. onDraw draws the normal icon in all
 * nine cells and then the selected icon over each cell named in code, where a digit d maps to
 * column d % 3 and row d / 3. setCode replaces the pattern and triggers a redraw.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanrevex.finance.R;

/**
 * Pattern Indicator View
 */

public class GestureHintView extends View {
    /**
     * Icon drawn in all nine cells; its intrinsic size sets iconWidth and iconHeight, which both
     * icons use.
     */
    Drawable normalIcon;
    /**
     * Drawn over the cells listed in code, at the normal icon's size rather than its own.
     */
    Drawable selectedIcon;
    int iconWidth;
    int iconHeight;
    Paint paint;
    /**
     * Cell sizes in pixels, set in onMeasure and zero until the first measure.
     */
    double cellWidth;
    double cellHeight;
    //Selected cells, one digit (0-8) per cell
    String code = "";

    /**
     * Uses the default icons directly because there are no attributes to read.
     */
    public GestureHintView(Context context) {
        super(context);
        normalIcon = context.getResources().getDrawable(R.drawable.ic_gesture_hint);
        selectedIcon = context.getResources().getDrawable(R.drawable.ic_gesture_hint_s);
        iconWidth = normalIcon.getIntrinsicWidth();
        iconHeight = normalIcon.getIntrinsicHeight();
    }

    public GestureHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

    }

    public GestureHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);

    }
    void initAttributes(Context context, AttributeSet attrs) {
        // If an icon attribute is absent, the default icon is used. The normal icon's
        // intrinsic size then sets iconWidth and iconHeight.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.App);
        try {
            normalIcon = a.getDrawable(R.styleable.App_gv_normalIcon);
            if (normalIcon == null) {
                normalIcon = context.getResources().getDrawable(R.drawable.ic_gesture_hint);
            }
            selectedIcon = a.getDrawable(R.styleable.App_gv_selectedIcon);
            if (selectedIcon == null) {
                selectedIcon = context.getResources().getDrawable(R.drawable.ic_gesture_hint_s);
            }
            iconWidth = normalIcon.getIntrinsicWidth();
            iconHeight = normalIcon.getIntrinsicHeight();
        } catch (Exception e) {
            // missing icons are ignored here
        } finally {
            a.recycle();
        }

        paint = new Paint();
    }

    /**
     * display the current pattern
     *
     * @param s digits of the selected cells
     */
    public void setCode(String s) {
        // A new string replaces the whole pattern; invalidate schedules onDraw so the grid shows
        // it.
        code = s;
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centres each icon in its cell. For example, a 100px cell with a 40px icon gives an
        // offset of 30 past the padding.
        double offsetX = getPaddingLeft() + (cellWidth - iconWidth) / 2;
        double offsetY = getPaddingTop() + (cellHeight - iconHeight) / 2;
        // i % 3 is the column and i / 3 the row, so i = 5 lands in column 2, row 1.
        for (int i = 0; i < 9; i++) {
            normalIcon.setBounds((int) (i % 3 * cellWidth + offsetX),
                    (int) (i / 3 * cellHeight + offsetY),
                    (int) (i % 3 * cellWidth + offsetX + iconWidth),
                    (int) (i / 3 * cellHeight + offsetY + iconHeight));
            normalIcon.draw(canvas);
        }

        //draw indicators
        for (int i = 0; i < code.length(); i++) {
            // Subtracting '0' turns each character into a cell number, so "036" marks the left
            // column from top to bottom.
            int d = code.charAt(i) - '0';
            selectedIcon.setBounds((int) (d % 3 * cellWidth + offsetX),
                    (int) (d / 3 * cellHeight + offsetY),
                    (int) (d % 3 * cellWidth + offsetX + iconWidth),
                    (int) (d / 3 * cellHeight + offsetY + iconHeight));
            selectedIcon.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int d = getMeasuredWidth();
        // The measured width is used for the height too, so the cells come out square when the
        // padding is equal on all sides.
        setMeasuredDimension(d, d);
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();

        // Width 330 with 15px padding on every side gives cells of 100px each way.
        cellHeight = (d - pb - pt) / 3.0;
        cellWidth = (d - pl - pr) / 3.0;
    }

}
