package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the okgo HTTP helper: builds GET and POST requests that run on okhttp3 and call back on the main
 * thread. Responses saved under a cache key are kept in memory for this process only (see CacheMode).
 */
public class OkGo {

    private static OkGo instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Map<String, Object> cache = new HashMap<String, Object>();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** In-memory response cache, keyed by the request's cache key; used on the main thread only. */
    public Map<String, Object> getCache() {
        return cache;
    }

    /** Cancels every queued or running request tagged with tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
