package com.lanrevex.finance.view.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots for drawing an unlock pattern. The finger joins dots in the order it
 * crosses them (a dot passed over between two joined dots is joined too). Listeners hear when a
 * pattern starts, each dot added, when the finger lifts, and then, once the finished pattern has
 * been taken off the grid, the dots it held.
 */
public class PatternLockView extends View {

    /**
     * View modes: how a drawn pattern is coloured.
     */
    public static final int CORRECT = 0;
    public static final int AUTO_DRAW = 1;
    public static final int WRONG = 2;

    /**
     * Aspect ratios, used while the aspect ratio is enabled: a square as large as both sides
     * allow, a square sized by the width, or by the height.
     */
    public static final int ASPECT_RATIO_SQUARE = 0;
    public static final int ASPECT_RATIO_WIDTH_BIAS = 1;
    public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;

    private static final int DOT_COUNT = 3;
    private static final int COLOR_DOT = 0xFFCCCCCC;
    private static final int COLOR_CORRECT = 0xFF2972D8;
    private static final int COLOR_WRONG = 0xFFE74034;

    private List<Dot> pattern = new ArrayList<Dot>();
    private boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private long[][] selectTimes = new long[DOT_COUNT][DOT_COUNT];
    private List<PatternLockListener> listeners = new ArrayList<PatternLockListener>();

    private int viewMode = CORRECT;
    private boolean inputEnabled = true;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean aspectRatioEnabled;
    private int aspectRatio = ASPECT_RATIO_SQUARE;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;

    private boolean drawing;
    private float touchX, touchY;
    /**
     * Clears the finished pattern and reports it; waits pathEndAnimationDuration after the lift.
     */
    private Runnable pendingClear;
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * A dot of the grid. Instances are shared, so one row and column is always the same object.
     */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

        static {
            for (int i = 0; i < DOT_COUNT; i++) {
                for (int j = 0; j < DOT_COUNT; j++) {
                    DOTS[i][j] = new Dot(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return DOTS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockListener listener) {
        listeners.add(listener);
    }

    /**
     * Takes the pattern off the grid without telling the listeners, and goes back to CORRECT.
     */
    public void clearPattern() {
        removeCallbacks(pendingClear);
        pendingClear = null;
        pattern.clear();
        selected = new boolean[DOT_COUNT][DOT_COUNT];
        drawing = false;
        viewMode = CORRECT;
        invalidate();
    }

    /**
     * While disabled, touches are ignored.
     */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /**
     * In stealth mode the joined dots and the path stay hidden, unless the mode is WRONG.
     */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /**
     * Whether joining a dot gives a haptic tick.
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * How long a joined dot takes to swell and shrink back, in ms; 0 for no animation.
     */
    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    /**
     * How long a finished pattern stays on the grid before it is cleared and reported, in ms.
     */
    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (aspectRatioEnabled) {
            if (aspectRatio == ASPECT_RATIO_WIDTH_BIAS) {
                height = width;
            } else if (aspectRatio == ASPECT_RATIO_HEIGHT_BIAS) {
                width = height;
            } else {
                width = height = Math.min(width, height);
            }
        }
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pendingClear != null) {
                    removeCallbacks(pendingClear);
                    pendingClear.run();
                }
                clearPattern();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternLockListener listener : listeners) {
                    listener.onPatternStart();
                }
                joinDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                joinDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    finishPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Joins the dot under the point, if any and not joined yet.
     */
    private void joinDotAt(float x, float y) {
        float hitRadius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                if (!selected[row][column]
                        && Math.hypot(x - centerX(column), y - centerY(row)) < hitRadius) {
                    if (!pattern.isEmpty()) {
                        Dot last = pattern.get(pattern.size() - 1);
                        // A dot lying exactly halfway between the last dot and this one is joined
                        // on the way.
                        if ((last.getRow() + row) % 2 == 0 && (last.getColumn() + column) % 2 == 0) {
                            int midRow = (last.getRow() + row) / 2;
                            int midColumn = (last.getColumn() + column) / 2;
                            if (!selected[midRow][midColumn]) {
                                join(Dot.of(midRow, midColumn));
                            }
                        }
                    }
                    join(Dot.of(row, column));
                }
            }
        }
    }

    private void join(Dot dot) {
        selected[dot.getRow()][dot.getColumn()] = true;
        selectTimes[dot.getRow()][dot.getColumn()] = SystemClock.uptimeMillis();
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        List<Dot> progress = new ArrayList<Dot>(pattern);
        for (PatternLockListener listener : listeners) {
            listener.onPatternProgress(progress);
        }
    }

    private void finishPattern() {
        for (PatternLockListener listener : listeners) {
            listener.onPatternComplete();
        }
        final List<Dot> finished = new ArrayList<Dot>(pattern);
        pendingClear = new Runnable() {
            @Override
            public void run() {
                pendingClear = null;
                clearPattern();
                for (PatternLockListener listener : listeners) {
                    listener.onPatternCleared(finished);
                }
            }
        };
        if (pathEndAnimationDuration > 0) {
            postDelayed(pendingClear, pathEndAnimationDuration);
        } else {
            pendingClear.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean showPath = !inStealthMode || viewMode == WRONG;
        int color = viewMode == WRONG ? COLOR_WRONG : COLOR_CORRECT;
        float radius = dotRadius();
        long now = SystemClock.uptimeMillis();
        boolean animating = false;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dotRadius = radius;
                if (showPath && selected[row][column]) {
                    dotPaint.setColor(color);
                    long elapsed = now - selectTimes[row][column];
                    if (elapsed < dotAnimationDuration) {
                        dotRadius *= 1 + 0.5f * (float) Math.sin(Math.PI * elapsed / dotAnimationDuration);
                        animating = true;
                    }
                } else {
                    dotPaint.setColor(COLOR_DOT);
                }
                canvas.drawCircle(centerX(column), centerY(row), dotRadius, dotPaint);
            }
        }
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(color);
            pathPaint.setAlpha(160);
            pathPaint.setStrokeWidth(radius * 0.6f);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                        centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
            }
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
