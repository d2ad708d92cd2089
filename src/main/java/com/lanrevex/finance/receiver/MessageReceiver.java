/*
 * Receives callbacks from the Tencent XG push service and turns notification clicks into screen
 * launches. Registration, unregistration and tag results carry an error code where 0 means
 * success, and each callback turns that code into a status message. A clicked notification's
 * custom content is parsed as JSON, and its msgType field picks the target. NEWS opens a news
 * screen for the id in squ, and LOAN brings up the main screen. Every launch uses a new-task flag
 * because the context here belongs to a receiver, not an activity.
 */
package com.lanrevex.finance.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.NewsActivity;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.LogUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private Intent listUpdateIntent = new Intent(
            "com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // A null context ends the callback early, so nothing is logged.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        LogUtil.debugWithTag("MessageReceiver", text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // For example, tag "vip" with code 0 logs the quoted tag name followed by the success
            // text; any nonzero code appends that code to the failure text instead.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        LogUtil.debugWithTag("MessageReceiver", text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        LogUtil.debugWithTag("MessageReceiver", text);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // Both a context and a result are needed, since the result supplies the action type and
        // custom content.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is a click and 2 is a clearing, as the comments below note; any other type
        // is ignored.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;

            String customContent = message.getCustomContent();
            String value;
            // Null or empty custom content means no routing. JSON that fails to parse, or a NEWS
            // payload lacking squ, raises JSONException, which is caught and printed, so no screen
            // opens.
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    // isNull is true for a missing key as well as an explicit JSON null, so either
                    // case skips routing.
                    if (!obj.isNull("msgType")) {
                        value = obj.getString("msgType");
                        LogUtil.debugWithTag("MessageReceiver", "get custom value:" + value);
                        if (value.equals("NEWS")) {//风云动态
                            String squ = obj.getString("squ");//根据squ拿到新闻
                            // For example, {"msgType":"NEWS","squ":"42"} starts NewsActivity with
                            // newsId "42" and msgType "NEWS".
                            Intent intentNews = new Intent(context, NewsActivity.class);
                            intentNews.putExtra("newsId", squ);
                            intentNews.putExtra("msgType", value);
                            intentNews.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentNews);
                        } else if (value.equals("LOAN")) {//放款推送
                            // When MainActivity is already on the stack, the LOAN event string is
                            // posted on EventBus first so running subscribers see it, and then the
                            // same intent is started; otherwise only the intent is started.
                            boolean find = ActivityStack.hasMainActivity();
                            if (find) {
                                EventBus.getDefault().post("TUISONG_MSGTYPE_LOAN");
                                Intent intentMain = new Intent(context, MainActivity.class);
                                intentMain.putExtra("msgType", "LOAN");
                                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentMain);
                            } else {
                                Intent intentMain = new Intent(context, MainActivity.class);
                                intentMain.putExtra("msgType", "LOAN");
                                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentMain);
                            }
                        } else if (value.equals("ACTIVITY")) {//跳转活动

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
            // A cleared notification is logged at error level, which makes it visible in
            // error-only logs.
            LogUtil.errorWithTag("MessageReceiver", "onNotifactionClickedResult 消息被清除了");
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Pass-through messages have only their "key" value read and logged; other fields in the
        // custom content are ignored.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    LogUtil.debugWithTag("MessageReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // On success the registration token can be read from the result; on failure the message
        // text carries the error code.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }
}
