/*
 * Marquee-style TextView that scrolls its one line of text from right to left forever, using a
 * Scroller with a linear interpolator. startScrolling begins one pass only while restartPending is
 * set, then clears the flag. computeScroll, which runs during drawing, notices when that pass has
 * finished and calls restart. restart moves the start offset to minus the view width, so the next
 * pass begins with the text just off the right edge. The view stays invisible until the first pass
 * starts.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls its text horizontally in an endless loop.
 */
public class ScrollTextView extends TextView {

  /**
   * Time in ms for a pass over the full measureScrollWidth length; shorter passes get a
   * proportional share of it.
   */
  private int rndDuration = 250;
  private int scrollOffset = 0;
  private boolean restartPending = true;
  private Scroller scroller;

  public ScrollTextView(Context context) {
    this(context, null);
    setSingleLine();
    setEllipsize(null);
    setVisibility(INVISIBLE);
  }

  public ScrollTextView(Context context, AttributeSet attrs){
    this(context, attrs, android.R.attr.textViewStyle);
    setSingleLine();
    setEllipsize(null);
    setVisibility(INVISIBLE);
  }

  public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setSingleLine();
    setEllipsize(null);
    setVisibility(INVISIBLE);
  }

  public void restart() {
    scrollOffset = getWidth() * -1;
    restartPending = true;
    startScrolling();
  }

  public void startScrolling() {

    if (restartPending) {
      setHorizontallyScrolling(true);

      scroller = new Scroller(getContext(), new LinearInterpolator());
      setScroller(scroller);
      int scrollingLen = measureScrollWidth();
      int distance = scrollingLen- (getWidth() + scrollOffset);
      // Example: width 300 and text 500 give scrollingLen 800. The first pass (offset 0) covers
      // 500 px in 250*500/800 = 156 ms, and every restarted pass (offset -300) covers 800 px in
      // 250 ms. If scrollingLen is 0, 0.0/0 is NaN and intValue yields 0.
      final Double timeForScrollingOneTextView = new Double (this.rndDuration * distance * 1.0 / scrollingLen);
      setVisibility(VISIBLE);
      scroller.startScroll(scrollOffset, 0, distance, 0, timeForScrollingOneTextView.intValue());
      restartPending = false;
    }
  }

  // Width of the text plus the view's width, i.e. the full distance the text has to travel
  private int measureScrollWidth() {
    TextPaint tpaint = getPaint();
    Rect rect = new Rect();
    String s = getText().toString();
    tpaint.getTextBounds(s, 0, s.length(), rect);

    return rect.width() + getWidth();
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // super advances the scroller installed by setScroller; once a pass ends, restart begins the
    // next, which gives the endless loop.
    if (scroller != null && scroller.isFinished() && !restartPending) {
      restart();
    }
  }

  public int getRndDuration() {
    return rndDuration;
  }

  public void setRndDuration(int duration) {
    this.rndDuration = duration;
  }

}
