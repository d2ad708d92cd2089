package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Stand-in for the dot navigator: one ring per page in a centred row, the current page's dot filled.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCircleCount;
    private int mCurrentIndex;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
        mPaint.setStrokeWidth(density);
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public void setCircleColor(int circleColor) {
        mPaint.setColor(circleColor);
    }

    private float rowWidth() {
        return mCircleCount * 2 * mRadius + Math.max(mCircleCount - 1, 0) * mSpacing + mPaint.getStrokeWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius + mPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - rowWidth()) / 2 + mPaint.getStrokeWidth() / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setStyle(i == mCurrentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    /**
     * Scrolling is ignored, so the filled dot jumps on selection; the library's navigator by
     * default slides it between circles as the pager moves.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
