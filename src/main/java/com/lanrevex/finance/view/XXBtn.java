/*
 * Draws a toggle switch by hand: a pill-shaped track in the on or off colour, a white inner track
 * that scales in and out, and a round white thumb with a shadow. All of these are sized from one
 * width through ratios of a 105-pixel design. init builds the paths and the thumb's x range once.
 * draw places the thumb through updateThumbState from the checked flag, a drag position or a
 * running fade, and keeps redrawing while any animation runs. Gestures reach onDown and onScroll
 * through a GestureDetector, onTouchEvent settles the release, and a toggle runs performClick,
 * then setChecked, then a delayed listener call.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.Button;

import com.lanrevex.finance.R;

public class XXBtn extends Button implements GestureDetector.OnGestureListener {
	/**
	 * Width in pixels when no size attribute is given. Each ratio below is a design measure over
	 * 105, so at width 105 the margin is 2, the insets 3 and the shadow space 8.
	 */
	private static int DEFAULT_SIZE = 105;
	private static final float heightRatio = 62f / DEFAULT_SIZE;
	private static final float insetRatio = 3f / DEFAULT_SIZE;
	private static final float marginRatio = 2f / DEFAULT_SIZE;
	private static final float innerMarginRatio = 3f / DEFAULT_SIZE;
	private static final float shadowRadiusRatio = 8f / DEFAULT_SIZE;
	private static final float shadowDxRatio = 5f / DEFAULT_SIZE;
	private static final float shadowDyRatio = 5f / DEFAULT_SIZE;
	private static final float shadowSpaceRatio = 8f / DEFAULT_SIZE;

	/**
	 * These colours and deltas belong to each instance; the attribute constructor may replace
	 * them.
	 */
	private int colorOn = Color.rgb(6, 148, 235);
	private int colorOff = Color.rgb(230, 230, 230);
	private int redDelta = Math.abs(Color.red(colorOn)
			- Color.red(colorOff));
	private int greenDelta = Math.abs(Color.green(colorOn)
			- Color.green(colorOff));
	private int blueDelta = Math.abs(Color.blue(colorOn)
			- Color.blue(colorOff));
	private static final int defaultShadowColor = Color.argb(255 / 5, 0, 0, 0);

	private final int whiteColor = Color.WHITE;
	private final int shadowColor = defaultShadowColor;
	/**
	 * Alpha 255 * 40 / 100 = 102; this grey is painted over the whole track when the view is
	 * disabled.
	 */
	private static final int disabledColor = Color.argb(255 * 40 / 100, 137,
			137, 137);
	private float rotation = 0f;

	// 用于区分点击和拖动
	private float downX = 0f;
	/**
	 * onScroll sets dragging once it moves the thumb, and onDown sets pressedOnThumb when it hits
	 * the thumb; onTouchEvent clears both on release.
	 */
	private boolean dragging = false;
	private boolean pressedOnThumb = false;

	private float shadowRadius = 0f;
	private float shadowDx = 0f;
	private float shadowDy = 0f;
	private float shadowSpace = 0f;

	private CheckedListener checkedListener;
	private Context appContext = null;

	private int width = 0;
	private int height = 0;

	private final Paint paint = new Paint();

	private final RectF trackRect = new RectF();
	private final Path trackPath = new Path();
	private int currentColor = colorOn;

	private final RectF innerTrackRect = new RectF();
	private final Path innerTrackPath = new Path();

	private float innerInset = 0;
	/**
	 * Direction of the inner-track animation: 0 shrink, 1 grow, -1 none. While it is 0, an
	 * unchecked switch does not draw its static inner track.
	 */
	private int pendingState = -1;

	private final RectF thumbRect = new RectF();
	private final Path thumbPath = new Path();
	private float minX = 0;
	private float maxX = 0;

	private float margin = 0;
	private float innerMargin = 0;

	private float thumbX = 0;
	private float thumbY = 0;

	private final Animation checkInAnim = new ScaleAnimation(0, 1, 0, 1,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	private final Animation checkOutAnim = new ScaleAnimation(1, 0, 1, 0,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	private Animation currentAnim = null;
	private final Transformation animTransform = new Transformation();

	private Animation fadeAnim = null;
	private final Transformation fadeTransform = new Transformation();

	private GestureDetector gestureDetector = null;
	private boolean checked = true;
	private final int unusedFlag = 0;

	public XXBtn(Context context) {
		super(context);
		width = DEFAULT_SIZE;
		init(context);
	}

	public XXBtn(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.XXBtn);
		colorOn = typedArray.getColor(R.styleable.XXBtn_xxbtn_tintOn, colorOn);
		colorOff = typedArray.getColor(R.styleable.XXBtn_xxbtn_tintOff, colorOff);
		checked = typedArray.getBoolean(R.styleable.XXBtn_xxbtn_toggled, checked);
		// Only this constructor reads a width; the one-argument constructor uses DEFAULT_SIZE.
		width = typedArray.getDimensionPixelOffset(R.styleable.XXBtn_xxbtn_size, DEFAULT_SIZE);
		typedArray.recycle();
		// Recomputed because the field initialisers ran with the default colours before the
		// attributes replaced them.
		redDelta = Math.abs(Color.red(colorOn) - Color.red(colorOff));
		greenDelta = Math.abs(Color.green(colorOn) - Color.green(colorOff));
		blueDelta = Math.abs(Color.blue(colorOn) - Color.blue(colorOff));

		init(context);
	}

	private void init(Context context) {
		paint.setAntiAlias(true);
		setFocusable(true);

		appContext = context.getApplicationContext();
		height = (int) (width * heightRatio);
		innerInset = width * insetRatio;
		margin = width * marginRatio;
		innerMargin = width * innerMarginRatio;
		shadowRadius = width * shadowRadiusRatio;
		shadowDx = width * shadowDxRatio;
		shadowDy = width * shadowDyRatio;
		shadowSpace = width * shadowSpaceRatio;

		trackRect.set(0, 0, width, height);
		float trackRadius = trackRect.height() / 2;
		trackPath.addRoundRect(trackRect, trackRadius, trackRadius,
				Path.Direction.CW);

		innerTrackRect.set(trackRect);
		innerTrackRect.inset(innerInset, innerInset);
		float innerTrackRadius = innerTrackRect.height() / 2;
		innerTrackPath.addRoundRect(innerTrackRect, innerTrackRadius,
				innerTrackRadius, Path.Direction.CW);

		// thumbRadius first holds the thumb's diameter, which is the height less innerMargin above
		// and below. It is then halved so the rounded square becomes a circle.
		float thumbRadius = height - innerMargin * 2;
		thumbRect.set(0, 0, thumbRadius, thumbRadius);
		thumbRadius /= 2;
		thumbPath.addRoundRect(thumbRect, thumbRadius, thumbRadius,
				Path.Direction.CW);

		// The thumb's left edge travels from margin to width - margin - diameter, which is 2 to 47
		// at width 105.
		minX = margin;
		maxX = width - margin - thumbRect.width();

		// The checked flag must be known here, which is why the attribute constructor reads it
		// before calling init.
		if (isChecked()) {
			thumbX = maxX;
			thumbY = innerMargin;
			rotation = 90f;
			currentColor = colorOn;
		} else {
			thumbX = minX;
			thumbY = innerMargin;
			rotation = 0f;
			currentColor = colorOff;
		}

		gestureDetector = new GestureDetector(appContext, this);

		// Android 3.0及以上使用软件绘制图层
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			try {
				// Calls setLayerType(1, null) reflectively, where 1 is View.LAYER_TYPE_SOFTWARE.
				// If the call throws, the trace is printed and the view keeps its default layer.
				View.class.getDeclaredMethod("setLayerType", Integer.TYPE,
						Paint.class).invoke(this,
						new Object[] { Integer.valueOf(1), null });
			} catch (Exception e) {
				e.printStackTrace();
			}

		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's specs and adds shadowSpace to both sizes, leaving room for the
		// thumb shadow, which is offset right and down.
		setMeasuredDimension((int) (width + shadowSpace),
				(int) (height + shadowSpace));
	}

	/**
	 * Replaces any running fade with a new 200 ms fade of the thumb fraction. No view owns this
	 * animation, so it only advances when updateThumbState samples it during draw; postInvalidate
	 * starts that loop.
	 */
	private void fadeTo(float from, float to) {
		if (fadeAnim != null) {
			fadeAnim.cancel();
			fadeAnim = null;
		}

		fadeAnim = new AlphaAnimation(from, to);
		fadeAnim.setDuration(200);
		fadeAnim.start();

		postInvalidate();
	}

	/**
	 * Returns true while a fade runs, so draw asks for another frame. Otherwise the fraction is 1
	 * or 0 from checked. During a drag it is the current position, which leaves thumbX where
	 * onScroll put it: thumbX 30 at width 105 gives (30 - 2) / 45, about 0.62, so the on colour
	 * already shows.
	 */
	private boolean updateThumbState(boolean checked, boolean pressed) {
		float alpha = 0f;
		boolean running = false;

		if ((fadeAnim != null) && !(fadeAnim.hasEnded())) {
			final long time = SystemClock.uptimeMillis();
			fadeAnim.getTransformation(time, fadeTransform);
			alpha = fadeTransform.getAlpha();
			running = true;
		} else {
			fadeAnim = null;
			alpha = checked ? 1 : 0;

			if (dragging)
				alpha = (thumbX - minX) / (maxX - minX);
		}

		thumbX = minX + (maxX - minX) * alpha;
		rotation = alpha >= 0.5 ? 90 : 0;
		currentColor = alpha >= 0.5 ? colorOn : colorOff;
		return running;
	}

	/**
	 * Track, inner track, then thumb; the disabled grey comes last so it covers the thumb too.
	 */
	@Override
	public void draw(Canvas canvas) {
		final boolean checked = isChecked();
		final boolean pressed = isPressed();
		final boolean trackRunning = updateThumbState(checked, pressed);
		drawTrack(canvas, currentColor);
		final boolean radiusRunning = drawInnerTrack(canvas, checked, pressed,
				whiteColor);
		drawThumb(canvas, whiteColor, shadowColor, thumbX, thumbY, rotation);
		if (!isEnabled())
			drawTrack(canvas, disabledColor);
		if (trackRunning || radiusRunning)
			postInvalidate();
	}

	private void drawTrack(Canvas canvas, int color) {
		paint.setColor(color);
		canvas.drawPath(trackPath, paint);
	}

	private void drawThumb(Canvas canvas, int color, int shadowColor, float x,
			float y, float rotation) {
		canvas.save();
		canvas.translate(x, y);
		canvas.rotate(rotation, thumbRect.width() / 2, thumbRect.height() / 2);
		paint.setColor(color);
		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		canvas.drawPath(thumbPath, paint);
		// Cleared on the shared paint so the track draws in the next frame carry no shadow.
		paint.setShadowLayer(0, 0, 0, 0);
		canvas.restore();
	}

	public void cancelScaleAnim() {
		if (currentAnim != null) {
			currentAnim.cancel();
			currentAnim.reset();
			currentAnim = null;
		}
	}

	/**
	 * nextState 0 picks the shrinking animation and any other value picks the growing one. Each
	 * animation is initialised once from the inner-track size and the parent's size, so the view
	 * must have a View parent by the first call.
	 */
	public void startScaleAnim(int nextState) {
		if (currentAnim != null) {
			currentAnim.cancel();
			currentAnim = null;
		}

		pendingState = nextState;
		currentAnim = pendingState == 0 ? checkOutAnim : checkInAnim;
		if (!currentAnim.isInitialized())
			currentAnim.initialize((int) innerTrackRect.width(),
					(int) innerTrackRect.height(),
					((View) getParent()).getWidth(),
					((View) getParent()).getHeight());
		currentAnim.setDuration(200);
		currentAnim.start();

		invalidate();
	}

	private boolean drawInnerTrack(Canvas canvas, boolean checked,
			boolean pressed, int color) {
		boolean running = false;
		boolean drawTrack = false;

		canvas.save();
		paint.setColor(color);

		// A finished animation is dropped here. While one runs, its scale matrix is applied to the
		// canvas and the inner track is drawn through it whatever the checked state.
		if (currentAnim != null) {
			if (currentAnim.hasEnded()) {
				currentAnim.reset();
				currentAnim = null;
			} else {
				final long time = SystemClock.uptimeMillis();
				if (currentAnim.getTransformation(time, animTransform)) {
					canvas.concat(animTransform.getMatrix());
					drawTrack = true;
					running = true;
				}
			}
		}

		// 未选中且不处于收起动画时绘制内层，动画进行中始终绘制
		if ((!checked && (pendingState != 0)) || drawTrack)
			canvas.drawPath(innerTrackPath, paint);

		canvas.restore();
		return running;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handle = false;

		// A disabled switch gets the plain button behaviour. Down events stop at the detector
		// because onDown returns true, and so do moves that reach onScroll.
		if (!isEnabled())
			handle = super.onTouchEvent(event);
		else if (gestureDetector.onTouchEvent(event)) {
			handle = true;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handle = true;
				final boolean pressed = isPressed();
				final boolean checked = isChecked();
				if (dragging) {
					// Compared with thumbX, so minX is added; at width 105 the span is 45,
					// so the switch point is x = 24.5 within 2..47.
					float threshold = minX + (maxX - minX) / 2;
					// A release while a fade runs changes nothing. Otherwise after is the thumb
					// fraction: thumbX 40 at width 105 gives 38 / 45, about 0.84, which is past
					// the switch point, so an unchecked switch is clicked on and fades from 0.84
					// to 1.
					if (fadeAnim == null) {
						float after = (thumbX - minX) / (maxX - minX);
						if (thumbX > threshold) {
							if (!checked)
								performClick();
							if (after < 1)
								fadeTo(after, 1);
						} else {
							// Released on the left half, the switch ends unchecked, fades back to
							// 0 and grows its inner track again.
							if (checked)
								performClick();
							if (after > 0)
								fadeTo(after, 0);
							startScaleAnim(1);
						}
					}
				} else if (pressedOnThumb) {
					// A tap on the thumb without a drag toggles it. Here to is the starting
					// fraction, 1 when the thumb sat away from minX, so fadeTo(1, 0) slides a
					// checked thumb left. Taps off the thumb toggle nothing.
					if (pressed && (fadeAnim == null)) {
						performClick();
						float to = thumbX != minX ? 1 : 0;
						fadeTo(to, 1 - to);
					}
					// onDown shrank the inner track of an unchecked switch; if the switch is
					// unchecked after the tap, it grows back.
					if (!isChecked())
						startScaleAnim(1);
				}
				dragging = false;
				pressedOnThumb = false;
				pendingState = -1;
				break;
			default:
				handle = super.onTouchEvent(event);
				break;
			}
		}

		return handle;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Hit-tests against the thumb rectangle shifted to thumbX. Pressing the thumb of an
		// unchecked switch starts shrinking its inner track at once.
		downX = e.getX();
		setPressed(true);
		RectF bounds = new RectF(thumbRect);
		bounds.offset(thumbX, 0);
		if (bounds.contains(e.getX(), e.getY())) {
			pressedOnThumb = true;
			if (!isChecked())
				startScaleAnim(0);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// downX moves to each applied position, so the delta counts from the last move, and a
		// delta that truncates to 10 or less changes nothing. From downX 20, x 35 moves a thumb at
		// 2 to 17, clamped to minX..maxX.
		float raw = e2.getX();
		int delta = (int) Math.abs(raw - downX);
		if ((delta > 10) && pressedOnThumb) {
			thumbX = Math.min(maxX, Math.max(minX, thumbX + raw - downX));
			downX = raw;
			dragging = true;
			cancelScaleAnim();
			invalidate();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setOnCheckedChangeListener(CheckedListener l) {
		checkedListener = l;
	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean performClick() {
		toggle();
		// Toggling first means click listeners run by the base method see the new state.
		return super.performClick();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;

			// Posted 200 ms later, the fade duration. The callback reads the listener and the
			// checked field when it runs, so two toggles within that time both report the latest
			// state.
			if (checkedListener != null)
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (checkedListener != null)
							checkedListener.onCheckedChanged(XXBtn.this,
									XXBtn.this.checked);
					}
				}, 200);

			postInvalidate();
		}
	}

	public interface CheckedListener {
		void onCheckedChanged(XXBtn buttonView, boolean isChecked);
	}
}
