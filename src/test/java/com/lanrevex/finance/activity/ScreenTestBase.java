package com.lanrevex.finance.activity;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.view.patternLock.PatternLockView;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What the sign-in and gesture tests do as a user: read the app's prompts and draw patterns on the gesture grid. */
abstract class ScreenTestBase extends AppTestBase {

    /** The message of the prompt in front, or "" while none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_content);
        return content == null ? "" : content.getText().toString();
    }

    /** Draws through the cells (0 to 8, row by row) with one finger, as a user does. */
    protected static void draw(PatternLockView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i]);
        }
        touch(view, time, MotionEvent.ACTION_UP, cells[cells.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(PatternLockView view, long downTime, int action, int cell) {
        float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float y = view.getPaddingTop() + (cell / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
