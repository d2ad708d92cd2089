package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * Stand-in for okgo's request base: url, parameters, tag and cache settings; execute runs the call on okhttp3
 * and delivers the callback on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The url with the parameters as query (GET) or the bare url (body requests). */
    protected HttpUrl queryUrl() {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    @SuppressWarnings("unchecked")
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The cache here is the in-memory map from OkGo.getInstance().getCache(), holding
        // converted bodies without expiry, unlike okgo, which saves cache entries in its database
        // with a cache time.
        final Map<String, Object> cache = OkGo.getInstance().getCache();
        final String key = cacheKey != null ? cacheKey : queryUrl().toString();
        callback.onStart(this);
        // Only this mode and REQUEST_FAILED_READ_CACHE read the cache; IF_NONE_CACHE_REQUEST still
        // sends the request here, where okgo answers from a cached entry without sending one.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cache.containsKey(key)) {
            final T cached = (T) cache.get(key);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(new Response<T>(cached));
                }
            });
        }
        okhttp3.Request request = generateRequest().tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    main.post(failure());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = callback.convertResponse(response);
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        main.post(failure());
                    }
                    return;
                } finally {
                    response.close();
                }
                final T result = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cacheMode != CacheMode.NO_CACHE) {
                            cache.put(key, result);
                        }
                        callback.onSuccess(new Response<T>(result));
                        callback.onFinish();
                    }
                });
            }

            private Runnable failure() {
                return new Runnable() {
                    @Override
                    public void run() {
                        if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cache.containsKey(key)) {
                            callback.onCacheSuccess(new Response<T>((T) cache.get(key)));
                        } else {
                            // The error response holds only a null body; okgo's error Response
                            // also carries the exception.
                            callback.onError(new Response<T>(null));
                        }
                        callback.onFinish();
                    }
                };
            }
        });
    }
}
