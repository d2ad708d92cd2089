package com.lanrevex.finance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A bar that slides in with a short notice (its layout text, or a network notice when it has
 * none) and hides itself after two seconds.
 */
public class TipView extends TextView {

    private static final long SHOW_MILLIS = 2000;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText("网络不给力，请稍后再试");
        }
        setVisibility(GONE);
    }

    /**
     * Shows the bar again if it is already up, restarting the two seconds.
     */
    public void show() {
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(300);
        startAnimation(slideIn);
        postDelayed(hideRunnable, SHOW_MILLIS);
    }
}
