/*
 * Volley error callback for the login request. It follows the same branch order as
 * DefaultErrorListener: progress dismissal, connectivity, HTTP body, authentication-challenge
 * message, then fallback. The 400 branch adds handling for failed-attempt counts and for too many
 * attempts. The Context must be a BaseActivity, and no setter exists, so the fallback text stays
 * fixed.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.model.ApiHttp400Error;
import com.lanrevex.finance.model.ApiHttpError;
import com.lanrevex.finance.receiver.RetryLoginReceiver;

public class LoginErrorListener implements Response.ErrorListener{

    private BaseActivity activity;

    /**
     * Shown only for non-400 responses whose parsed body has no error field.
     */
    private String defaultMessage = "网络错误";

    public LoginErrorListener(Context context) {
        activity = (BaseActivity)context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // If dismissing the progress throws, the listener returns at once without any
            // feedback.
            activity.cancelProgress();
        } catch (Exception e) {
            return;
        }
        try {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                activity.showSystemShortToast(activity.getString(R.string.nonet));
            } else if (error != null && error.networkResponse != null) {
                if (error.networkResponse.statusCode == 400) {
                    ApiHttp400Error apiErr = (ApiHttp400Error) activity.apiHttpErrorjsonToGson(error.networkResponse);
                    if (apiErr != null && !TextUtils.isEmpty(apiErr.getError())) {
                        if (apiErr.getError_description().getResult().equals("FAILED")) {
                            // getFailedAttempts comes from the server. One or fewer failures gives
                            // a retry toast, and more opens a dialog that is told how many tries
                            // remain.
                            int loginAttempt = apiErr.getError_description().getFailedAttempts();
                            if (loginAttempt <= 1) {
                                activity.showSystemShortToast("用户名或密码错误,请重新输入");
                            } else {
                                // LogUtil.debug writes nothing, so this line has no effect.
                                LogUtil.debug(loginAttempt);
                                // Remaining tries are 5 minus the attempts: 3 failed attempts pass
                                // 2. At 5 or more, zero or a negative number is passed unchanged.
                                activity.showLoginFaileTimesDialog(activity, 5-loginAttempt);
                            }
                        } else  if (apiErr.getError_description().getResult().equals("USER_DISABLED")) {
                            // A disabled account and too many attempts both open the same
                            // login-failure dialog.
                            activity.showLoginFaileDialog(activity);
                        } else if (apiErr.getError_description().getResult().equals("TOO_MANY_ATTEMPT")) {
                            activity.showLoginFaileDialog(activity);
                        } else {
                            activity.showSystemShortToast("操作失败");
                        }
                    } else {
                        activity.showSystemShortToast("操作失败");
                    }
                } else {
                    ApiHttpError apiErr = (ApiHttpError) activity.apiHttpErrorjsonToGson(error.networkResponse);
                    if (apiErr != null && !TextUtils.isEmpty(apiErr.getError())) {
                        if (apiErr.getError().equals("access_denied")) {
                            // For access_denied, nothing is shown when a login screen is already
                            // on the stack.
                            if (!ActivityStack.hasLoginActivity()) {
                                Intent intent = new Intent(RetryLoginReceiver.ACTION_RETRY_LOGIN);
                                activity.sendBroadcast(intent);

                                activity.showSystemShortToast("登录过期，请重新登录");
                            }
                        }
                    } else if (!TextUtils.isEmpty(defaultMessage)) {
                        activity.showSystemShortToast(defaultMessage);
                    }
                }
            } else if (error != null && error.getMessage().contains("No authentication challenges found")
                    && !ActivityStack.hasLoginActivity()) {
                Intent intent = new Intent(RetryLoginReceiver.ACTION_RETRY_LOGIN);
                activity.sendBroadcast(intent);

                activity.showSystemShortToast("登录过期，请重新登录");
            } else {
                activity.showSystemShortToast(activity.getString(R.string.netlong));
            }
        } catch (Exception e) {
            // Any exception thrown in the branches above, including a parse failure, ends with
            // this login-failure toast.
            activity.showSystemShortToast("登录失败");
        }
    }
}
