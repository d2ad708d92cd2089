package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Plain stand-in for the report that a notification was shown; the app reads nothing from it.
 */
public class XGPushShowedResult {

    public XGPushShowedResult(Intent intent) {
    }
}
