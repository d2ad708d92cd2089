package com.baidu.mobstat;

import android.content.Context;

/**
 * Plain stand-in for the analytics service (not rebuilt): page start and end reports are dropped.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
