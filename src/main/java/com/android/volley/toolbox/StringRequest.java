/*
 * Delivers the answer as raw text, in the same shape as GsonRequest. A null header map falls back
 * to the base defaults, and form params go through GsonRequest.formParams. The decoded body is
 * cached under the url when useCache is set. Unlike GsonRequest, parsing never returns an error.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrevex.finance.config.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose answer is handed on as text, with optional headers and form parameters. With
 * useCache the text is kept in ApiConfig's response cache under the url.
 */
public class StringRequest extends Request<String> {
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<String> listener;
    private final boolean useCache;

    public StringRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                         Response.Listener<String> listener, Response.ErrorListener errorListener, boolean useCache) {
        super(method, url, errorListener);
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        this.useCache = useCache;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return GsonRequest.formParams(params);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset falls back to the platform default charset instead of a
            // ParseError, so the request still succeeds.
            text = new String(response.data);
        }
        // The text is cached whichever charset path produced it.
        if (useCache) {
            ApiConfig.getResponseCache().put(getUrl(), text);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, the delivered text is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
