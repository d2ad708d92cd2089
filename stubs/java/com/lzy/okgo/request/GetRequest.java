package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for okgo's GET request: parameters go in the query string.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(queryUrl()).get();
    }
}
