/*
 * Drives requests through volleyHttpClient.sendChecked on an open AgreementActivity and reads what
 * the fake server recorded, one line per request as method, path, parameters and authorization.
 * The type number picks GET or POST and whether the saved access token is sent, query parameters
 * in the path are merged with added ones, a login-checked request made while logged out starts
 * LoginActivity instead, and a cached request is answered from the cache when there is no network.
 * DefaultErrorListener turns a wrong password, a timeout and an expired token into toasts, the
 * last also broadcasting a retry-login action.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.lanrevex.finance.AppTestBase;
import com.lanrevex.finance.activity.AgreementActivity;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.request.LoginRequest;
import com.lanrevex.finance.event.response.RedPacketResponse;
import com.lanrevex.finance.receiver.RetryLoginReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestDispatcherTest extends AppTestBase {

    private ApiRequest probe() {
        // The path carries x=2 in its query and addParams adds a=1; the server sees both as one
        // parameter map.
        ApiRequest request = new ApiRequest("/probe?x=2", ApiResponse.class);
        request.addParams(java.util.Collections.<String, Object>singletonMap("a", "1"));
        return request;
    }

    private void awaitRequests(final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least, not exactly: the count only grows, so waiting for the n-th request
                // also passes if more arrive.
                return server.requests().size() >= count;
            }
        });
    }

    @Test
    public void typesChooseMethodTokenAndWhereParametersGo() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        session().saveLogin(true, "", "u1", "13800000009");
        session().setAccessToken("u1", "tok");
        // Types 1, 3 and 5 send no token even though one is saved, so the type alone decides the
        // Bearer header: 1 and 5 GET without, 2 and 6 GET with, 3 POST without, 4 and 7 POST with.
        String[] expected = {
                "GET /api/v2/probe {a=1, x=2} null", "GET /api/v2/probe {a=1, x=2} Bearer tok",
                "POST /api/v2/probe {a=1, x=2} null", "POST /api/v2/probe {a=1, x=2} Bearer tok",
                "GET /api/v2/probe {a=1, x=2} null", "GET /api/v2/probe {a=1, x=2} Bearer tok",
                "POST /api/v2/probe {a=1, x=2} Bearer tok"};
        for (int type = 1; type <= 7; type++) {
            activity.volleyHttpClient.sendChecked(type, probe(), false, true);
            // Request n is the n-th recorded, so index type - 1 holds the line for this type.
            awaitRequests(type);
            assertEquals(expected[type - 1], server.requests().get(type - 1));
        }
    }

    @Test
    public void loginCheckDropsTheRequestAndOpensLoginWhenLoggedOut() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        // Logged out, this token-carrying GET with the last flag true starts the login screen
        // instead of going out.
        activity.volleyHttpClient.sendChecked(2, probe(), false, true);
        assertEquals(LoginActivity.class, nextStarted(activity));
        // The following plain request becoming the only recorded one shows the first was never
        // sent.
        activity.volleyHttpClient.sendChecked(1, probe(), false, false);
        awaitRequests(1);
        assertEquals(1, server.requests().size());
    }

    @Test
    public void offlineRequestIsAnsweredFromTheResponseCache() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        final List<Object> answers = new ArrayList<Object>();
        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                answers.add(response);
            }
        };
        ApiRequest online = new ApiRequest("/redpacket/list", RedPacketResponse.class);
        online.setListener(listener);
        // The third argument true lets the answer be kept for later; the test waits for this
        // first, online answer.
        activity.volleyHttpClient.sendChecked(1, online, true, false);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 1;
            }
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the next request offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiRequest offline = new ApiRequest("/redpacket/list", RedPacketResponse.class);
        offline.setListener(listener);
        activity.volleyHttpClient.sendChecked(1, offline, true, false);
        // No wait here: the cached answer reaches the listener during sendChecked itself, and the
        // server still saw one request.
        assertEquals(2, answers.size());
        assertTrue(((RedPacketResponse) answers.get(1)).isSuccess());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void errorListenerNamesAWrongPassword() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        server.addUser("13800000003", "abc12345");
        ApiRequest token = new LoginRequest("13800000003", "bad", ApiResponse.class);
        token.setErrorlistener(new DefaultErrorListener(activity));
        // A login sent as type 3 (POST, no token) with a bad password; the error listener shows
        // "用户名或密码错误".
        activity.volleyHttpClient.sendChecked(3, token, false, false);
        awaitToast("用户名或密码错误");
    }

    @Test
    public void errorListenerNamesATimeout() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        new DefaultErrorListener(activity).onErrorResponse(new TimeoutError());
        awaitToast("网络连接超时");
    }

    @Test
    public void errorListenerTurnsAnExpiredTokenIntoANewLogin() throws Exception {
        AgreementActivity activity = open(AgreementActivity.class);
        session().saveLogin(true, "", "u1", "13800000003");
        session().setAccessToken("u1", "expired");
        ApiRequest whoami = new ApiRequest("/whoami", ApiResponse.class);
        whoami.setErrorlistener(new DefaultErrorListener(activity));
        // A token-carrying request with an expired token: the listener shows the expiry toast and
        // the first broadcast is the retry-login action.
        activity.volleyHttpClient.sendChecked(2, whoami, false, true);
        awaitToast("登录过期，请重新登录");
        assertEquals(RetryLoginReceiver.ACTION_RETRY_LOGIN,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
