/*
 * Holds one process-wide Context. Each init replaces the instance, and getInstance returns null
 * until init runs.
 */
package com.lanrevex.finance.view.patternLock;

import android.content.Context;

public class LockContext {

    private static LockContext instance;

    // Null when not initialized 
    public Context context;

    public synchronized static LockContext getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new LockContext();
        instance.context = context;
    }

    public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dp * scale + 0.5f);
    }

}
