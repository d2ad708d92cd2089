/*
 * Shows a placeholder bitmap with a band sweeping across it in a loop. A repeating animator moves
 * progress from 0 to 1 every 1200 ms. On each frame onDraw paints the bitmap into an offscreen
 * layer, then paints a slanted band with SRC_IN, so the band shows only where the bitmap has
 * pixels. The animator starts once onSizeChanged has set the drawing bounds; it is cancelled on
 * detach and started again on reattach.
 */
package com.lanrevex.finance.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.lanrevex.finance.R;

public class LoadingView extends View {

    private Paint paint = new Paint();
    private RectF bounds;
    private Bitmap bitmap;
    private float progress;
    private RectF shimmerRect = new RectF();
    private Xfermode xfermode;
    private float shimmerWidth = 10;
    private ValueAnimator animator;

    //不要修改blendMode
    private PorterDuff.Mode blendMode = PorterDuff.Mode.SRC_IN;

    public LoadingView(Context context) {
        super(context);
        initResources();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        xfermode = new PorterDuffXfermode(blendMode);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_default);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // For wrap_content (AT_MOST) and unspecified specs the bitmap's own size is used. An exact
        // spec takes the spec size as is.
        int viewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : bitmap.getWidth();
        int viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : bitmap.getHeight();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.argb(255, 224, 224, 224));
        int saveFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

        // The layer makes SRC_IN blend against this view's bitmap alone, not against what the
        // canvas already holds; restoreToCount composites the result back.
        int layerId = canvas.saveLayer(bounds, paint, saveFlags);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, null, bounds, paint);

        paint.setXfermode(xfermode);
        paint.setColor(Color.argb(255, 198, 198, 198));

        paint.setStyle(Paint.Style.FILL);
        // The band spans the view width minus 30. Its left edge goes from -height at progress 0 to
        // width at progress 1; e.g. width 200, height 100 and progress 0.5 give left 50 and right
        // 220.
        shimmerWidth = getWidth() - 30;
        shimmerRect.set(progress * (getWidth() + getHeight()) - getHeight(), 0, progress * (getWidth() + getHeight()) - getHeight() + shimmerWidth, getHeight());
        // The skew shifts each row right by half its y, which slants the band.
        canvas.skew(0.5f, 0);
        canvas.drawRect(shimmerRect, paint);

        // The paint is reused on every frame, so its transfer mode is cleared before the next
        // bitmap draw.
        paint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // bounds is first created here, and the animator starts only after it exists.
        bounds = new RectF(0, 0, getWidth(), getHeight());
        startLoading();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void startAnimator() {
        if (animator != null) {
            // Cancels any earlier animator, so repeated size changes leave just one running.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setBitmap(int drawable) {
        // Only swaps the bitmap; the view is not measured again, and the new image appears on the
        // next frame the animator draws.
        bitmap = BitmapFactory.decodeResource(getResources(), drawable);
    }

    public void startLoading() {
        startAnimator();
    }
}
