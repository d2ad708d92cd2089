/*
 * Thin wrapper over the orhanobut Logger, configured once in a static initializer. debug and
 * debugWithTag discard their input. The warn and error methods turn null into the text "obj ==
 * null" and pass the message with an android.util.Log priority to print, which picks the matching
 * Logger call.
 */
package com.lanrevex.finance.utils;

import android.util.Log;

import com.orhanobut.logger.LogLevel;

public class LogUtil {
    static {
        // Sets the default tag "finance", logs at every level, and prints two stack frames.
        // methodOffset(2) skips two frames, here the public wrapper and print, so the trace starts
        // at the caller.
        com.orhanobut.logger.Logger.init("finance").methodCount(2).logLevel(LogLevel.FULL).methodOffset(2);
    }

    public static void debug(Object obj) {
        // debug output is disabled
    }

    public static void debugWithTag(String TAG, Object obj) {
        // debug output is disabled
    }

    public static void warnWithTag(String TAG, Object obj) {
        // 5 and 6 are the values of Log.WARN and Log.ERROR, and select the matching case in print.
        print(TAG, obj == null ? "obj == null" : obj.toString(), 5, null);

    }
    
    public static void error(Object obj) {
        print("finance", obj == null ? "obj == null" : obj.toString(), 6, null);
    }
    
    public static void errorWithTag(String TAG, Object obj) {
        print(TAG, obj == null ? "obj == null" : obj.toString(), 6, null);

    }

    private static void print(String TAG, String obj, int type, Throwable throwable) {
        switch (type) {
        case Log.VERBOSE:
            com.orhanobut.logger.Logger.t(TAG).v(obj);
            break;
        case Log.DEBUG:
            com.orhanobut.logger.Logger.t(TAG).d((Object) obj);
            break;
        case Log.INFO:
            com.orhanobut.logger.Logger.t(TAG).i(obj);
            break;
        case Log.WARN:
            com.orhanobut.logger.Logger.t(TAG).w(obj, new Object[0]);
            break;
        case Log.ERROR:
            // Every caller here passes a null throwable, so e() logs only the message.
            com.orhanobut.logger.Logger.t(TAG).e(throwable, obj);
            break;
        case Log.ASSERT:
            com.orhanobut.logger.Logger.t(TAG).wtf(obj);
            break;
        // Priorities outside the six Log constants are dropped without output.
        default:
            break;
        }
    }
}
