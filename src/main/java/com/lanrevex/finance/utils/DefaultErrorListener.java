/*
 * Volley error callback that turns a failed request into user feedback on the owning BaseActivity.
 * It first dismisses the activity's progress indicator. It then checks, in order, device
 * connectivity, an HTTP response body, an authentication-challenge message, and finally a generic
 * fallback, showing at most one toast or dialog. On a non-400 response or the challenge message,
 * an expired session broadcasts RetryLoginReceiver.ACTION_RETRY_LOGIN unless a login screen is
 * already on ActivityStack. The constructor casts the Context to BaseActivity, so any other
 * Context throws ClassCastException.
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

public class DefaultErrorListener implements Response.ErrorListener {

    private String defaultMessage = "网络错误";

    private BaseActivity activity;

    public DefaultErrorListener(Context context) {
        activity = (BaseActivity) context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // If dismissing the progress throws, the listener returns at once and shows no
            // feedback at all.
            activity.cancelProgress();
        } catch (Exception e) {
            return;
        }
        try {
            // No connectivity wins over every other cause, even when a response is present.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                activity.showSystemShortToast(activity.getString(R.string.nonet));
            } else if (error != null && error.networkResponse != null) {
                // A 400 body is parsed as ApiHttp400Error, and the result inside its
                // error_description picks the message.
                if (error.networkResponse.statusCode == 400) {
                    ApiHttp400Error apiErr = (ApiHttp400Error) activity
                            .apiHttpErrorjsonToGson(error.networkResponse);
                    if (apiErr != null && !TextUtils.isEmpty(apiErr.getError())) {
                        if (apiErr.getError_description().getResult().equals("FAILED")) {
                            activity.showSystemShortToast("用户名或密码错误");
                        } else if (apiErr.getError_description().getResult()
                                .equals("USER_DISABLED")) {
                            // A disabled account gets the login-failure dialog instead of a toast.
                            activity.showLoginFaileDialog(activity);
                        } else {
                            activity.showSystemShortToast("操作失败");
                        }
                    } else {
                        activity.showSystemShortToast("操作失败");
                    }
                } else {
                    // Any other status code is parsed as ApiHttpError, and only its error field is
                    // inspected.
                    ApiHttpError apiErr = (ApiHttpError) activity.apiHttpErrorjsonToGson(error.networkResponse);
                    if (apiErr != null && !TextUtils.isEmpty(apiErr.getError())) {
                        // For access_denied, nothing at all is shown when a login screen is
                        // already on the stack. Other non-empty error values also show nothing.
                        if (apiErr.getError().equals("access_denied")) {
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
            } else if (error != null && error.getMessage() != null
                    && error.getMessage().contains("No authentication challenges found")
                    && !ActivityStack.hasLoginActivity()) {
                // Reached only without an HTTP response. If a login activity is present, control
                // falls to the R.string.netlong toast below instead.
                Intent intent = new Intent(RetryLoginReceiver.ACTION_RETRY_LOGIN);
                activity.sendBroadcast(intent);

                activity.showSystemShortToast("登录过期，请重新登录");
            } else {
                activity.showSystemShortToast(activity.getString(R.string.netlong));
            }
        } catch (Exception e) {
            // Parsing exceptions end here with the login-failure toast, even for
            // non-login requests.
            activity.showSystemShortToast("登录失败");
        }
    }

    /**
     * Replaces the fallback text used for non-400 responses whose body carries no error field.
     */
    public void setDefaultMessage(String message) {
        defaultMessage = message;
    }
}
