package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for okgo's callback base: converts the okhttp3 response off the main thread; the other methods run
 * on the main thread (onStart, then onCacheSuccess and/or onSuccess or onError, then onFinish).
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
