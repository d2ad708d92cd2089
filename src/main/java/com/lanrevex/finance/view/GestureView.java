/*
 * Draws a 3x3 grid of icons and records a pattern drawn across it as a string of cell digits. A
 * touch down picks the first cell, and each move adds any cell whose hit area the finger enters,
 * plus the middle cell that a jump skips over. Lifting the finger passes the digit string to the
 * listener and then to reset(), which compares it with the expected code to color the path.
 * selectedCells, inputCode, anchorPoint and touchPoint hold the gesture state shared by the touch
 * handlers and onDraw. Until onMeasure fills the cell bounds they are empty, so no touch can hit a
 * cell.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrevex.finance.R;

import java.util.ArrayList;
import java.util.List;

public class GestureView extends View {

    Drawable correctDrawable, selectedDrawable, defaultDrawable;
    /**
     * Direction dots, indexed by the direction value set in setDirection; slot 4 is never filled,
     * and no direction maps to it.
     */
    Drawable[] correctDots = new Drawable[9];
    Drawable[] selectedDots = new Drawable[9];
    Paint linePaint;
    Cell[] cells = new Cell[9];
    //已经选择的点
    List<Cell> selectedCells = new ArrayList<Cell>();
    /**
     * Center of the last selected cell, where the live line starts; (0,0) means no live line is
     * drawn.
     */
    PointF anchorPoint = new PointF();
    /**
     * Current finger position, where the live line ends.
     */
    PointF touchPoint = new PointF();
    /**
     * Hit area as a percent of a cell's icon bounds, centered on the icon; default 60.
     */
    int touchScale;
    /**
     * How far corner dots are pulled toward the icon center, as a percent of one third of the
     * icon; default 40.
     */
    int dotOffsetPercent;
    /**
     * Code checked in reset(); null or empty means no check, and the path is wiped after each
     * gesture.
     */
    String expectedCode = "";
    /**
     * Digits of the cells in the current gesture, in order, e.g. "0124".
     */
    String inputCode = "";
    int lineWidth;
    int lineColor;
    int iconWidth;
    int iconHeight;
    int dotWidth;
    int dotHeight;
    /**
     * Size of one third of the padded area, set in onMeasure.
     */
    double cellHeight;
    double cellWidth;
    OnCodeChangedListener listener;
    /**
     * Direction dots are loaded and drawn only when this is true.
     */
    boolean showDots = false;

    public interface OnCodeChangedListener {
        void onCodeChanged(String code);
    }

    /**
     * index is the grid position, row-major from the top-left (0..8); digit is what the cell
     * appends to inputCode; direction picks the dot drawn on it, with -1 meaning none.
     */
    public class Cell {
        // 4: 正确态, 14: 选中态, 24: 默认态
        public int state = 24;
        public RectF bounds = new RectF();
        public int index, digit;
        public int direction = -1;
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.App);
        try {
            showDots = typedArray.getBoolean(R.styleable.App_gv_showDots, false);
            correctDrawable = typedArray.getDrawable(R.styleable.App_gv_normalIcon);
            selectedDrawable = typedArray.getDrawable(R.styleable.App_gv_selectedIcon);
            defaultDrawable = typedArray.getDrawable(R.styleable.App_gv_normalIcon);
            lineColor = typedArray.getColor(R.styleable.App_gv_lineColor, getResources().getColor(R.color.gesture));
            expectedCode = typedArray.getString(R.styleable.App_gv_expectedCode);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.App_gv_lineWidth, 20);
            touchScale = typedArray.getInt(R.styleable.App_gv_pressAreaPercent, 60);
            dotOffsetPercent = typedArray.getInt(R.styleable.App_gv_dotOffset, 40);

            // Icon size comes from gv_normalIcon alone and sizes every cell in onMeasure, so that
            // attribute must be set.
            iconWidth = correctDrawable.getIntrinsicWidth();
            iconHeight = correctDrawable.getIntrinsicHeight();

            // Dot drawables are read only when showDots is on, so the dot arrays stay null
            // otherwise; onDraw checks showDots before using them.
            if (showDots) {
                initDots(typedArray);
            }
        } catch (Exception e) {
            typedArray.recycle();
        }

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        // The cells are created once here; onMeasure fills in their bounds later.
        for (int i = 0; i < cells.length; i++) {
            Cell cell = new Cell();
            cell.bounds = new RectF();
            cell.index = i;
            cell.digit = i;
            cells[i] = cell;
        }
    }

    private void initDots(TypedArray typedArray) {
        correctDots[0] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir0);
        correctDots[1] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir1);
        correctDots[2] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir2);
        correctDots[3] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir3);
        correctDots[5] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir5);
        correctDots[6] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir6);
        correctDots[7] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir7);
        correctDots[8] = typedArray.getDrawable(R.styleable.App_gv_normalIconDir8);

        selectedDots[0] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir0);
        selectedDots[1] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir1);
        selectedDots[2] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir2);
        selectedDots[3] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir3);
        selectedDots[5] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir5);
        selectedDots[6] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir6);
        selectedDots[7] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir7);
        selectedDots[8] = typedArray.getDrawable(R.styleable.App_gv_selectedIconDir8);

        // Every dot takes its size from the direction-0 drawable.
        dotWidth = correctDots[0].getIntrinsicWidth();
        dotHeight = correctDots[0].getIntrinsicHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Cell cell;
        // 画线
        for (int i = 1; i < selectedCells.size(); i++) {
            // Segments join the centers of consecutive selected cells and are drawn before the
            // icons, so the icons cover the line ends.
            Cell start = selectedCells.get(i - 1), end = selectedCells.get(i);
            canvas.drawLine(start.bounds.centerX(), start.bounds.centerY(),
                end.bounds.centerX(), end.bounds.centerY(), linePaint);
        }
        // 画图标和点
        for (int i = 0; i < 9; i++) {
            cell = cells[i];
            // The state picks the icon; a dot is added only for a cell that has a direction, and
            // handleMove turns that off on the path's last cell.
            switch (cell.state) {
                case 4:// 正确态
                    correctDrawable.setBounds((int) cell.bounds.left, (int) cell.bounds.top,
                        (int) cell.bounds.right, (int) cell.bounds.bottom);
                    correctDrawable.draw(canvas);

                    if (cell.direction != -1 && showDots) {
                        Rect r = getDotRect(cell.direction, correctDrawable.getBounds());
                        correctDots[cell.direction].setBounds(r);
                        correctDots[cell.direction].draw(canvas);
                    }
                    break;
                case 14:// 选中态
                    selectedDrawable.setBounds((int) cell.bounds.left, (int) cell.bounds.top,
                        (int) cell.bounds.right, (int) cell.bounds.bottom);
                    selectedDrawable.draw(canvas);

                    if (cell.direction != -1 && showDots) {
                        Rect r = getDotRect(cell.direction, selectedDrawable.getBounds());
                        selectedDots[cell.direction].setBounds(r);
                        selectedDots[cell.direction].draw(canvas);
                    }
                    break;
                default:// 默认态
                    defaultDrawable.setBounds((int) cell.bounds.left, (int) cell.bounds.top,
                        (int) cell.bounds.right, (int) cell.bounds.bottom);
                    defaultDrawable.draw(canvas);
                    break;
            }
        }
        // 画移动线
        if (anchorPoint.x != 0 && anchorPoint.y != 0) {
            canvas.drawLine(anchorPoint.x, anchorPoint.y, touchPoint.x, touchPoint.y, linePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Splits the icon bounds into a 3x3 grid and centers a dot-sized rect in the sub-square at
     * position. It then pulls the four corner positions toward the icon center by dotOffsetPercent
     * of a sub-square, while positions 1, 3, 5 and 7 stay centered. Example: bounds (0,0,90,90), a
     * 10x10 dot and offset 40 give a sub-square of 30, dx 12 and outDx 10. Position 0 gets x = 10
     * + 12 = 22, which is Rect(22,22,32,32), and position 8 gets x = 70 - 12 = 58.
     */
    private Rect getDotRect(int position, Rect bounds) {
        int left = bounds.left;
        int top = bounds.top;
        double width = bounds.width() / 3d;
        double height = bounds.height() / 3d;
        double dx = ((dotOffsetPercent * width) / 100d);
        double dy = ((dotOffsetPercent * height) / 100d);
        double outDx = (width - dotWidth) / 2.0;
        double outDy = (height - dotHeight) / 2.0;
        int x = (int) (left + outDx + (position % 3) * width);
        int y = (int) (top + outDy + (position / 3) * height);
        switch (position) {
            case 0:
                x = (int) (x + dx);
                y = (int) (y + dy);
                break;
            case 2:
                x = (int) (x - dx);
                y = (int) (y + dy);
                break;
            case 6:
                x = (int) (x + dx);
                y = (int) (y - dy);
                break;
            case 8:
                x = (int) (x - dx);
                y = (int) (y - dy);
                break;
        }
        return new Rect(x, y, x + dotWidth, y + dotHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX(), touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                handleDown(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:// 拖动
                handleMove(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:// 松开
                handleUp(touchX, touchY);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and up events coming after a down; other
        // actions such as cancel do nothing here.
        return true;
    }

    private void handleUp(float touchX, float touchY) {
        // The listener hears only non-empty codes, but reset() runs even when no cell was touched.
        if (!TextUtils.isEmpty(inputCode)) {
            if (listener != null)
                listener.onCodeChanged(inputCode);
        }
        reset();
        invalidate();
    }

    private void handleMove(float touchX, float touchY) {
        // Once all nine cells are in the path, moves add nothing and stop updating the live line.
        if (selectedCells.size() != 9) {
            touchPoint = new PointF(touchX, touchY);
            Cell cell;
            for (int i = 0; i < 9; i++) {
                cell = cells[i];
                // The hit area is the icon bounds scaled by touchScale around the center; e.g. a
                // 60x60 icon with touchScale 60 takes touches only in its middle 36x36.
                float width = (float) (cell.bounds.width() * touchScale / 100d);
                float height = (float) (cell.bounds.height() * touchScale / 100d);
                float centerX = cell.bounds.centerX();
                float centerY = cell.bounds.centerY();

                RectF rectF = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
                boolean isContain = rectF.contains(touchX, touchY);

                if (isContain) {
                    cell.state = 14;
                    if (!selectedCells.contains(cell)) {
                        if (!selectedCells.isEmpty()) {
                            // connectCells runs before this cell is added, so a skipped middle
                            // cell enters the path and inputCode ahead of it; going from 0 to 2
                            // records "012".
                            connectCells(selectedCells.get(selectedCells.size() - 1), cell);
                        }

                        //把当前选中的九宫格点增加到算法因子中，作为算法的入参
                        inputCode = inputCode + cell.digit;
                        //选中的点数加一
                        selectedCells.add(cell);

                        // The live line now starts from this newest cell.
                        anchorPoint = new PointF(cell.bounds.centerX(), cell.bounds.centerY());
                    }
                }
            }

            // Directions are recomputed over the whole path on every move; each cell gets the
            // direction of the step from it to the next cell.
            Cell cellTemp = null;

            for (Cell cellF : selectedCells) {
                if (cellTemp == null) {
                    cellTemp = cellF;
                } else {
                    setDirection(cellTemp, cellF.index - cellTemp.index);
                    cellTemp = cellF;
                }
            }

            if (!selectedCells.isEmpty()) {
                // The last cell has no next step, so its dot is turned off.
                selectedCells.get(selectedCells.size() - 1).direction = -1;
            }

            invalidate();
        }
    }

    /**
     * Maps the index difference to the next cell onto a dot position in the icon's 3x3 layout. For
     * example, -4 (from 4 to 0, up-left) gives 0, 3 (down one row) gives 7, and 1 gives 5.
     * Differences not listed, such as 5 or 8, leave the direction unchanged.
     */
    private void setDirection(Cell p1, int delta) {
        switch (delta) {
            case -4:
                p1.direction = 0;
                break;
            case -3:
                p1.direction = 1;
                break;
            case -2:
                p1.direction = 2;
                break;
            case -1:
                p1.direction = 3;
                break;
            case 1:
                p1.direction = 5;
                break;
            case 2:
                p1.direction = 6;
                break;
            case 3:
                p1.direction = 7;
                break;
            case 4:
                p1.direction = 8;
                break;
        }
    }

    /**
     * Adds the middle cell when c1 and c2 are the two ends of a row, column or diagonal. Its index
     * is the average of theirs, e.g. 0 and 8 give 4. The order of c1 and c2 does not matter. A
     * middle cell already in the path is not added again.
     */
    private void connectCells(Cell c1, Cell c2) {
        // Integer division gives the middle index, e.g. (0+8)/2 = 4 and (2+6)/2 = 4. A middle cell
        // already in the path stops here, so its digit is never recorded twice.
        if (selectedCells.contains(cells[(c1.index + c2.index) / 2])) {
            return;
        }
        int max = Math.max(c1.index, c2.index);
        int min = Math.min(c1.index, c2.index);

        // With 0 as the lower end, the pairs are the top row (middle 1), the left column (middle
        // 3) and the main diagonal (middle 4).
        if (min == 0 && (max == 2 || max == 6 || max == 8)) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;

            //选中的点数加一
            selectedCells.add(cell);
        } else if (min == 1 && max == 7) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;
            //选中的点数加一
            selectedCells.add(cell);
        } else if (min == 3 && max == 5) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;
            //选中的点数加一
            selectedCells.add(cell);
        } else if (min == 6 && max == 8) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;
            //选中的点数加一
            selectedCells.add(cell);
        } else if (min == 2 && max == 6) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;
            //选中的点数加一
            selectedCells.add(cell);
        } else if (min == 2 && max == 8) {
            Cell cell = cells[(c1.index + c2.index) / 2];
            //把当前选中的九宫格点增加到算法因子中，作为算法的入参
            inputCode = inputCode + cell.digit;
            cell.state = 14;
            //选中的点数加一
            selectedCells.add(cell);
        }
    }

    /**
     * 处理按下事件
     *
     * @param touchX
     * @param touchY
     */
    private void handleDown(float touchX, float touchY) {
        //重置图标为默认态
        for (Cell temp : selectedCells) {
            temp.state = 24;
        }
        //清空已经选中的点
        selectedCells.clear();

        Cell cell;
        boolean isContain;
        // Any cell whose hit area holds the touch becomes the first cell of the path. inputCode is
        // not cleared here; reset() clears it at the end of the previous gesture.
        for (int i = 0; i < 9; i++) {
            cell = cells[i];
            float width = (float) (cell.bounds.width() * touchScale / 100d);
            float height = (float) (cell.bounds.height() * touchScale / 100d);
            float centerX = cell.bounds.centerX();
            float centerY = cell.bounds.centerY();

            RectF rectF = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);

            isContain = rectF.contains(touchX, touchY);

            if (isContain) {
                anchorPoint = new PointF(cell.bounds.centerX(), cell.bounds.centerY());
                // Both fields point to one PointF until handleMove assigns a new touchPoint, so
                // the live line starts with zero length.
                touchPoint = anchorPoint;

                cell.state = 14;
                //把当前选中的九宫格点增加到算法因子中，作为算法的入参
                inputCode = inputCode + cell.digit;
                //选中的点数加一
                selectedCells.add(cell);
            }

        }

        invalidate();
    }

    public void reset() {
        // With no expected code the path is wiped. Otherwise selectedCells is kept, so the path
        // stays on screen until the next down clears it. The path turns to the correct state on a
        // match and stays in the selected state on a mismatch.
        if (TextUtils.isEmpty(expectedCode)) {
            selectedCells.clear();
            for (int i = 0; i < 9; i++) {
                cells[i].state = 24;
            }
        } else if (expectedCode.contentEquals(inputCode)) {
            for (Cell e : selectedCells) {
                e.state = 4;
            }
        } else {
            for (Cell e : selectedCells) {
                e.state = 14;
            }
        }
        // Clearing inputCode and zeroing both points ends the gesture and hides the live line.
        inputCode = "";
        touchPoint = new PointF();
        anchorPoint = new PointF();
        invalidate();
    }

    public void setCode(String code) {
        // Takes effect at the next reset(); null or empty turns checking off.
        expectedCode = code;
    }

    public void setOnCodeChangedListener(OnCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square from the measured width, splits the padded area into thirds and centers
        // an icon-sized bound in each third. Example: width 300, no padding and a 60x60 icon give
        // cellWidth 100 and outDx 20. Cell 4 (row 1, column 1) then gets (120,120,180,180).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        setMeasuredDimension(width, width);

        int pT = getPaddingTop();
        int pB = getPaddingBottom();
        int pL = getPaddingLeft();
        int pR = getPaddingRight();

        // 可用的

        cellHeight = (width - pB - pT) / 3d;
        cellWidth = (width - pL - pR) / 3d;

        double outDx = (cellWidth - iconWidth) / 2.0;
        double outDy = (cellHeight - iconHeight) / 2.0;

        for (int i = 0; i < 9; i++) {
            cells[i].bounds.set((int) (i % 3 * cellWidth + outDx), (int) (i / 3 * cellHeight + outDy),
                (int) (i % 3 * cellWidth + outDx + iconWidth),
                (int) (i / 3 * cellHeight + outDy + iconHeight));
        }
    }
}
