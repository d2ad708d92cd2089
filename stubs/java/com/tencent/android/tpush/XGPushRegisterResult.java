package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Plain stand-in for a registration result: the device token the push service gave.
 */
public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(Intent intent) {
        token = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
