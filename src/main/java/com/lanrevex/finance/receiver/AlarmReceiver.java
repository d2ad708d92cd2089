/*
 * Handles three alarm broadcasts, told apart by their action strings, and reacts to each according
 * to the user's stored login state. A login alarm offers a sign-in prompt when nobody is logged
 * in. A start alarm offers a prompt that opens the red-packet page. An update alarm forwards its
 * own action string over the default EventBus. The two dialog fields are shared state: each show
 * method first checks the other dialog field and, when it is set, only closes that dialog instead
 * of building its own.
 */
package com.lanrevex.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class AlarmReceiver extends BroadcastReceiver {
    //登录，开始，更新
    public static String loginAction = "com.lanrevex.finance.BROADCAST_ALARM_LOGIN";
    public static String startAction = "com.lanrevex.finance.BROADCAST_ALARM_START";
    public static String updateAction = "com.lanrevex.finance.BROADCAST_ALARM_UPDATE";

    public static int loginRequestCode = 0x17426;
    public static int startRequestCode = 0x17427;
    public static int updateRequestCode = 0x17428;
    /**
     * Two minutes is 2 * 60 * 1000 = 120000 ms, and delayMillis below is 10 * 1000 = 10000 ms;
     * this class never reads these timing values itself.
     */
    public static int loginIntervalMillis = 2 * 60 * 1000;
    public static int delayMillis = 10 * 1000;
    public static int startIntervalMillis = 2 * 60 * 1000;

    //登录
    PromptDialog loginDialog;
    //抢红包
    PromptDialog grabDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored; an intent without an action also matches no branch, since
        // TextUtils.equals compares a null action against these non-null constants as unequal.
        if (intent != null) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AlarmReceiver.loginAction)) {
                LogUtil.debugWithTag("AlarmReceiver", "登录" + SystemClock.elapsedRealtime());
                // The login prompt is only offered while no user is logged in.
                if (!BaseActivity.preferenceStorageService.isLoggedIn()){
                    showLoginDialog(context);
                }
            } else if (TextUtils.equals(action, AlarmReceiver.startAction)) {
                LogUtil.debugWithTag("AlarmReceiver", "开始" + SystemClock.elapsedRealtime());
                // The grab prompt needs three things: a logged-in user, a source other than EAST
                // or EAST_H5 (red packets are for those), and no WebBridgeActivity on the stack.
                if (BaseActivity.preferenceStorageService.isLoggedIn() && BaseActivity.preferenceStorageService.isNonEastSource(BaseActivity.preferenceStorageService.getUserId()) && !ActivityStack.hasWebBridgeActivity()) {
                    showGrabDialog(context);
                }
            } else if (TextUtils.equals(action, AlarmReceiver.updateAction)) {
                LogUtil.debugWithTag("AlarmReceiver", "更新" + SystemClock.elapsedRealtime());
                // These are the same login and source checks as the start alarm, without the
                // activity-stack check because no dialog is shown here; subscribers receive the
                // action string itself as the event object.
                if (BaseActivity.preferenceStorageService.isLoggedIn() && BaseActivity.preferenceStorageService.isNonEastSource(BaseActivity.preferenceStorageService.getUserId())) {
                    EventBus.getDefault().post(AlarmReceiver.updateAction);
                }
            }
        }
    }

    public void showLoginDialog(final Context context) {
        // If a grab dialog was ever created on this receiver, this call only dismisses it when
        // showing and builds no login dialog; otherwise a new login dialog is built on every call.
        if (grabDialog != null) {
            if (grabDialog.isShowing()) {
                grabDialog.dismiss();
            }
        } else {
            loginDialog = new PromptDialog(context, R.style.transparentFrameWindowStyle, "登  录", "关  闭",
                    "红包雨即将开始，您尚未登录，请登录。", context.getString(R.string.app_name));
            // Touching outside must not close the prompt, so only its two buttons can dismiss it.
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setListener(new PromptDialog.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm(View view) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("loanid", "intent");
                    intent.putExtra("type", "ACTIVITY");
                    // NEW_TASK is required because the activity is started from a receiver context
                    // rather than an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The prompt is closed after the launch so it does not stay over the login
                    // screen.
                    loginDialog.dismiss();
                }

                @Override
                public void onCancel(View view) {
                    loginDialog.dismiss();
                }
            });
            loginDialog.getWindow().setGravity(Gravity.CENTER);
            loginDialog.show();
        }
    }

    public void showGrabDialog(final Context context) {
        // This mirrors showLoginDialog: an existing login dialog is dismissed when showing and no
        // grab dialog appears on this call.
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        } else {
            grabDialog = new PromptDialog(context, R.style.transparentFrameWindowStyle, "抢红包", "关  闭",
                    "红包雨即将开始，赶快去抢红包吧。", context.getString(R.string.app_name));
            grabDialog.setCanceledOnTouchOutside(false);
            grabDialog.setListener(new PromptDialog.ButtonListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm(View view) {
                    // The confirm button opens the red-packet page in WebBridgeActivity, passing
                    // its title and address as extras.
                    Intent intent = new Intent(context, WebBridgeActivity.class);
                    intent.putExtra("mTitle", "红包雨");
                    intent.putExtra("url", "https://www.lending.example/h5/app/RedPacketRain");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    grabDialog.dismiss();
                }

                @Override
                public void onCancel(View view) {
                    grabDialog.dismiss();
                }
            });
            grabDialog.getWindow().setGravity(Gravity.CENTER);
            grabDialog.show();
        }
    }
}
