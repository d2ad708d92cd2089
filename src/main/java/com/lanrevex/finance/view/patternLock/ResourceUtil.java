/*
 * Static shortcuts that fetch a color, string or dimension for a resource id from a given Context.
 */
package com.lanrevex.finance.view.patternLock;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourceUtil {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }
}
