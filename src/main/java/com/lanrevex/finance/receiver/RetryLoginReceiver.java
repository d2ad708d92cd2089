package com.lanrevex.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.UserSession;

/**
 * Handles an expired login reported by the request error listeners. As on logout, the stored
 * login is cleared, the login screen opens and every other screen closes.
 */
public class RetryLoginReceiver extends BroadcastReceiver {

    public static final String ACTION_RETRY_LOGIN = "com.lanrevex.finance.ACTION_RETRY_LOGIN";

    @Override
    public void onReceive(Context context, Intent intent) {
        UserSession.getInstance(context.getApplicationContext()).saveLoginDetails(false, "", "", "", "", "");
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(login);
        ActivityStack.finishAllExceptLogin();
    }
}
