package com.lanrevex.finance.view.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

/**
 * A popup laid over the activity's content: a dimmed backdrop with the content view centred on
 * it. Built with chained setters, then shown.
 */
public class PopupBuilder {

    private Activity activity;
    private View contentView;
    private FrameLayout overlay;
    private boolean cancelOnOutside;
    private boolean cancelable = true;
    private boolean dimEnabled = true;
    private int dimColor;
    private View.OnClickListener clickListener;

    private PopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PopupBuilder create(Activity activity) {
        return new PopupBuilder(activity);
    }

    /**
     * Whether a tap on the backdrop closes the popup.
     */
    public PopupBuilder setCancelOnOutside(boolean cancelOnOutside) {
        this.cancelOnOutside = cancelOnOutside;
        return this;
    }

    /**
     * Whether the back key closes the popup.
     */
    public PopupBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PopupBuilder setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    /**
     * Told of taps on the backdrop; may be null.
     */
    public PopupBuilder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * When false the backdrop stays transparent.
     */
    public PopupBuilder setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    public PopupBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Puts the popup over the activity. The content grows to full size over duration ms and
     * overshoots on the way, the more the larger zoomStart is against zoomEnd (the overshoot
     * tension is zoomStart / zoomEnd). A duration of 0 or less shows it at once.
     */
    public void show(int duration, double zoomStart, double zoomEnd) {
        overlay = new FrameLayout(activity);
        if (dimEnabled) {
            overlay.setBackgroundColor(dimColor);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (cancelOnOutside) {
                    dismiss(0);
                }
            }
        });
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss(0);
                }
                return true;
            }
        });
        // Taps on the content stay with it and do not count as backdrop taps.
        contentView.setClickable(true);
        overlay.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        if (duration > 0) {
            contentView.setScaleX(0);
            contentView.setScaleY(0);
            contentView.animate().scaleX(1).scaleY(1).setDuration(duration)
                    .setInterpolator(new OvershootInterpolator((float) (zoomStart / zoomEnd))).start();
        }
    }

    /**
     * Fades the popup out over duration ms and removes it; 0 or less removes it at once. Does
     * nothing when it is not showing.
     */
    public void dismiss(int duration) {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        final FrameLayout shown = overlay;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (shown.getParent() != null) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
            }
        };
        if (duration > 0) {
            shown.animate().alpha(0).setDuration(duration).withEndAction(remove).start();
        } else {
            remove.run();
        }
    }
}
