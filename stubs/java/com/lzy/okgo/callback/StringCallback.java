package com.lzy.okgo.callback;

/**
 * Stand-in for okgo's string callback: the body is the response text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
