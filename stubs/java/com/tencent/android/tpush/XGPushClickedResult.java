/*
 * Getters cover only action type and custom content; the SDK class also returns title and content.
 */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Plain stand-in for a notification click or clear: the action type (0 opened, 2 cleared), title, content
 * and the custom key-value JSON.
 */
public class XGPushClickedResult {

    private final long actionType;
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(Intent intent) {
        actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
