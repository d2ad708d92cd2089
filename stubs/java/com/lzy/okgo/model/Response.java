package com.lzy.okgo.model;

/**
 * Stand-in for okgo's response wrapper: the converted body (null for an error).
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
