/*
 * Registering with XGPushManager does nothing here, so no push service sends broadcasts. These
 * callbacks fire only for intents that a test builds itself with the action and extras below.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the push service's receiver (the service is not rebuilt). A broadcast with ACTION_MESSAGE
 * is a pass-through text message; one with ACTION_FEEDBACK carries EXTRA_FEEDBACK (one of the FEEDBACK_ values)
 * and goes to the matching callback. Message fields travel in the EXTRA_ extras.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_FEEDBACK = "feedback";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TAG_NAME = "tag_name";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_CLICKED = 5;
    public static final int FEEDBACK_SHOWED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        switch (intent.getIntExtra(EXTRA_FEEDBACK, 0)) {
            case FEEDBACK_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent));
                break;
            case FEEDBACK_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case FEEDBACK_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                break;
            case FEEDBACK_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                break;
            case FEEDBACK_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                break;
            case FEEDBACK_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
