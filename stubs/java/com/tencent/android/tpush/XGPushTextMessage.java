/*
 * Only custom content is readable; the SDK class also returns title, content.
 */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Plain stand-in for a pass-through push message: title, content and the custom key-value JSON.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(Intent intent) {
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
