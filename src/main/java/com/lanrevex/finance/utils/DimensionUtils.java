package com.lanrevex.finance.utils;

import android.content.Context;

/**
 * Unit conversion for view sizes.
 */
public class DimensionUtils {

    /**
     * Rounds to the nearest pixel: 44 dp at density 1.5 gives 66 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
