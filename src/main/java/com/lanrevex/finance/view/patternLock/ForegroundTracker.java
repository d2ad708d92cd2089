package com.lanrevex.finance.view.patternLock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.lanrevex.finance.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether any activity of the app is in front. Background is reported only after 200 ms
 * pass with no activity resumed.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundTracker.class.getName();

    // Track if we have been paused and get shortly re-activated
    private boolean inForeground = false, paused = true;

    // Don't broadcast the "onPause" immediately, only if the gap in activity
    // is long enough
    private Handler handler = new Handler();
    /**
     * Handler is created with the tracker, so init must run on the main thread.
     */
    private Runnable pendingStop;

    public interface ForegroundListener {
        /**
         * The app has been put in foreground.
         */
        void onBecameForeground();

        /**
         * The app has been put in background.
         */
        void onBecameBackground();
    }

    /**
     * Copy-on-write lets listeners be added while callbacks are iterating.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    private static ForegroundTracker instance;

    /**
     * Creates the instance on first call and registers it for activity lifecycle callbacks.
     */
    public static ForegroundTracker init(Application app) {
        // Repeated init returns the same instance and never registers the callbacks twice.
        if (instance == null) {
            instance = new ForegroundTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    /**
     * @return the instance
     * @throws IllegalStateException if {@link #init(Application)} was never called
     */
    public static ForegroundTracker get() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke " +
                            "at least once with parameterised init/get");
        }

        return instance;
    }

    /**
     * Use to add a @ForegroundListener class, for getting events on UI foreground.
     */
    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        paused = false;
        // Only a switch from background notifies. Moving between activities keeps inForeground
        // true.
        boolean wasBackground = !inForeground;
        inForeground = true;

        // Drops a pending background report, so pausing one activity and resuming another within
        // 200 ms sends no events.
        if (pendingStop != null) {
            handler.removeCallbacks(pendingStop);
        }

        if (wasBackground) {
            for (ForegroundListener listener : listeners) {
                // Each listener is isolated. A thrown exception is logged and the remaining
                // listeners still run.
                try {
                    listener.onBecameForeground();
                } catch (Exception exc) {
                    LogUtil.error("Listener threw exception!:" + exc.toString());
                }
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingStop != null) {
            handler.removeCallbacks(pendingStop);
        }

        // Example: A pauses and B resumes 50 ms later. The runnable is removed and nothing fires.
        handler.postDelayed(pendingStop = new Runnable() {
            @Override
            public void run() {
                // Checks at run time, so only the first background transition notifies.
                if (inForeground && paused) {
                    inForeground = false;

                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBecameBackground();
                        } catch (Exception e) {
                            LogUtil.error("Listener threw exception!:" + e.toString());
                        }
                    }
                }
            }
        }, 200);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }
}
