package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the push service's manager (the service is not rebuilt): registering and unregistering
 * do nothing; onActivityStarted returns the click that opened the activity, read from its intent's
 * XGPushBaseReceiver extras, or null when the activity was not opened from a notification.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void unregisterPush(Context context) {
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE)) {
            return null;
        }
        return new XGPushClickedResult(intent);
    }
}
