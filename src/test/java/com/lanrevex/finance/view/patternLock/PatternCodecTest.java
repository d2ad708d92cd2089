/*
 * Checks how PatternCodec turns a list of lock-grid dots into a string and back, each dot written
 * as the digit row × 3 + column, and that a drag across a laid-out PatternLockView joins the dots
 * it passes over before the listener gets the finished pattern.
 */
package com.lanrevex.finance.view.patternLock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** How a drawn pattern becomes the stored gesture code, and back. */
@RunWith(RobolectricTestRunner.class)
public class PatternCodecTest {
    private final PatternLockView grid = new PatternLockView(RuntimeEnvironment.getApplication());

    @Test
    public void eachDotIsItsRowTimesThreePlusItsColumn() {
        List<PatternLockView.Dot> dots = Arrays.asList(PatternLockView.Dot.of(0, 0), PatternLockView.Dot.of(1, 1),
                PatternLockView.Dot.of(2, 2), PatternLockView.Dot.of(2, 1));
        // (0,0) → 0, (1,1) → 4, (2,2) → 8, (2,1) → 2 × 3 + 1 = 7, giving "0487"; decode returns
        // the same dots in order.
        assertEquals("0487", PatternCodec.encode(grid, dots));
        assertEquals(dots, PatternCodec.decode(grid, "0487"));
        // A null pattern encodes to the empty string.
        assertEquals("", PatternCodec.encode(grid, null));
    }

    @Test
    public void aDotPassedOverOnTheWayIsJoined() {
        // The grid gets a parent and an exact 300 × 300 layout, so each of its three rows and
        // columns is 100 px with dot centres at 50, 150 and 250.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        final List<String> codes = new ArrayList<String>();
        grid.addPatternLockListener(new PatternLockListener() {
            public void onPatternStart() {
            }

            public void onPatternProgress(List<PatternLockView.Dot> progressPattern) {
            }

            public void onPatternComplete() {
            }

            public void onPatternCleared(List<PatternLockView.Dot> pattern) {
                codes.add(PatternCodec.encode(grid, pattern));
            }
        });
        grid.setPathEndAnimationDuration(0);
        // from the top left to the top right, then down to the bottom right
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        touch(MotionEvent.ACTION_UP, 250, 250);
        // The drag passes dot 1 at (150,50) and dot 5 at (250,150), so the cleared pattern is
        // 0,1,2,5,8, reported once.
        assertEquals(Arrays.asList("01258"), codes);
    }

    private void touch(int action, float x, float y) {
        // Down and event time 0 and no meta state; recycle hands the event back to the pool after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
