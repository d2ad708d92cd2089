/*
 * Draws a progress bar along the bottom of the view with a floating percent label. It has a
 * rounded background bar, a fill proportional to the progress fraction, and, above the fill's end,
 * a rounded box with a small arrow and the percentage text. initAttrs reads colours and sizes
 * once, onMeasure stores the size that onDraw lays out against, and setCurrent or setAlternate
 * change state and redraw. The text and indicator paints are rebuilt on every draw.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanrevex.finance.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class XXProgress extends View {
	private Paint trackPaint, textPaint;
	private Paint indicatorPaint;

	private int progressColor;
	private int backgroundColor;
	private int labelPadding;
	private int textColor;
	private int cornerRadius;
	private int barHeight;
	/**
	 * Progress as a fraction, where 1 is full; the attribute default of 0 replaces this initial
	 * value.
	 */
	private float progress = 0.01f;

	private int measuredWidth;
	private int measuredHeight;
	private int progressWidth;

	private int strokeWidth;
	private int indicatorHeight;
	private int indicatorWidth;
	private int arrowHeight;
	private int indicatorRadius;
	private int textSize;

	private float indicatorX;
	private Path arrowPath = new Path();

	private RectF indicatorRect = new RectF();

	private Rect textBounds = new Rect();

	private boolean alternate;

	/**
	 * Label box colours; setAlternate(true) selects the second one.
	 */
	private int normalColorValue = 0xFFE74034;

	private int alertColorValue = 0xFFC4C4C4;

	public XXProgress(Context context) {
		this(context, null);
	}

	public XXProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XXProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		trackPaint = new Paint();
		textPaint = new Paint();

		trackPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.XXProgress);

		progressColor = typedArray.getColor(R.styleable.XXProgress_xp_barColor, 0xFF888888);
		backgroundColor = typedArray.getColor(R.styleable.XXProgress_xp_backColor, 0xFFFF0000);
		labelPadding = typedArray.getDimensionPixelSize(R.styleable.XXProgress_xp_labelPadding, 10);
		textColor = typedArray.getColor(R.styleable.XXProgress_xp_labelColor, 0xFFFFFFFF);
		cornerRadius = typedArray.getDimensionPixelSize(R.styleable.XXProgress_xp_corner, 8);
		progress = typedArray.getFloat(R.styleable.XXProgress_xp_fraction, 0.00f);
		barHeight = typedArray.getDimensionPixelSize(R.styleable.XXProgress_xp_barHeight, 5);
		typedArray.recycle();
		// Fixed sizes: a 30 by 10 dp label box with 5 dp corners, a 3 dp arrow and 8 sp text.
		indicatorHeight = dp(10);
		indicatorWidth = dp(30);
		strokeWidth = dp(1);
		arrowHeight = dp(3);
		indicatorRadius = dp(5);
		textSize = sp(8);
	}

	private void initTextPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 设置画笔绘制字体的尺寸
		textPaint.setTextSize(textSize);
		// 设置画笔绘制字体的颜色
		textPaint.setColor(0xFFFFFFFF);
		// 设置绘制时文本的对齐方式
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 设置绘制文本时的抗锯齿方式
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthValue = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightValue = MeasureSpec.getSize(heightMeasureSpec);
		// Only an exact size is taken; wrap_content or any other mode gives 100 by 10 pixels
		// whatever space is offered.
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthValue;
		} else {
			measuredWidth = 100;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightValue;
		} else {
			measuredHeight = 10;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制背景
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setColor(backgroundColor);
		// The bar starts 20 dp in and is 50 dp shorter than the view. So at fraction 1 the 30 dp
		// box, which starts at the fill's end, ends at the right edge: 20 + (W - 50) + 30 = W.
		int paddingLeft = dp(20);
		progressWidth = measuredWidth - dp(50);
		RectF rx = new RectF(paddingLeft, measuredHeight - barHeight,
				paddingLeft + progressWidth, measuredHeight);
		canvas.drawRoundRect(rx, cornerRadius, cornerRadius, trackPaint);
		// With a 300-pixel view at density 1 the bar is 250 wide, so fraction 0.4 puts the box at
		// x = 20 + 100 = 120.
		indicatorX = paddingLeft + progress * progressWidth;
		initTextPaint();
		// 绘制进度条
		if (progress <= 1.0) {
			trackPaint.setColor(progressColor);
			rx.set(paddingLeft, measuredHeight - barHeight, paddingLeft
					+ progress * progressWidth, measuredHeight);
			canvas.drawRoundRect(rx, cornerRadius, cornerRadius, trackPaint);
		}

		// 绘制指示器

		if (alternate) {
			indicatorPaint = createPaint(strokeWidth, alertColorValue,
					Paint.Style.FILL);
		} else {
			indicatorPaint = createPaint(strokeWidth, normalColorValue,
					Paint.Style.FILL);
		}
		drawIndicatorRect(canvas);
		drawArrow(canvas);

		// 绘制文字
		BigDecimal b1 = new BigDecimal(Float.toString(progress));
		BigDecimal b2 = new BigDecimal(Float.toString(100f));

		float result = b1.multiply(b2).floatValue();
		String rs = new DecimalFormat("0.00").format(result) + "%";
		drawLabel(canvas, rs);
	}

	private void drawLabel(Canvas canvas, String text) {
		// rectangle
		textBounds.left = (int) indicatorX;
		textBounds.top = 0;
		textBounds.right = (int) (indicatorWidth + indicatorX);
		textBounds.bottom = indicatorHeight;

		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// 文字在指示框内垂直居中的基线
		int baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText(text, textBounds.centerX(), baseline, textPaint);
	}

	private void drawIndicatorRect(Canvas canvas) {

		indicatorRect.set(indicatorX, 0, indicatorWidth + indicatorX,
				indicatorHeight);
		canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius,
				indicatorPaint);
	}

	private void drawArrow(Canvas canvas) {
		// A triangle under the box's left part, with its base from 1/6 to 1/3 of the box width and
		// its tip arrowHeight lower at 1/12. Integer division gives 5, 10 and 2 for a 30-pixel
		// box. The path is reset afterwards so the next frame starts empty.
		arrowPath.moveTo(indicatorX + indicatorWidth / 6, indicatorHeight);
		arrowPath.lineTo(indicatorX + indicatorWidth / 12, indicatorHeight
				+ arrowHeight);
		arrowPath.lineTo(indicatorX + indicatorWidth / 3, indicatorHeight);
		canvas.drawPath(arrowPath, indicatorPaint);
		arrowPath.reset();
	}

	/**
	 * Takes a fraction, not a percentage: 0.25 draws a quarter fill labelled 25.00%.
	 */
	public void setCurrent(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setAlternate(boolean alternate) {
		this.alternate = alternate;
		invalidate();
	}

	private Paint createPaint(int width, int color, Paint.Style style) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(width);
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(style);
		return paint;
	}

	/**
	 * Truncates to int: at density 1.5, dp(5) is 7. sp also applies the user's font scale.
	 */
	protected int dp(int x) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x,
				this.getResources().getDisplayMetrics());
	}

	protected int sp(int x) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, x,
				this.getResources().getDisplayMetrics());
	}
}
