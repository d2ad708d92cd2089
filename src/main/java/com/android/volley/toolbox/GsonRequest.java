/*
 * Turns an HTTP answer into an object of the class given at construction. parseNetworkResponse
 * decodes the body with the charset named in the response headers, stores the text in the response
 * cache when asked, then hands it to Gson. A bad charset or malformed JSON becomes a ParseError,
 * which Volley routes to the error listener instead of deliverResponse. formParams is shared with
 * StringRequest, so both build form bodies the same way.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrevex.finance.config.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose JSON answer Gson reads into the given type. With useCache the answer's text is
 * kept in ApiConfig's response cache under the url, for RequestDispatcher to serve offline.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;
    /**
     * When true, parseNetworkResponse writes the decoded text into the response cache, keyed by
     * getUrl().
     */
    private final boolean useCache;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, boolean useCache) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        this.useCache = useCache;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to the base Request's headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return formParams(params);
    }

    /** Request parameters may hold numbers; the form body takes their text. */
    static Map<String, String> formParams(Map<String, ?> params) {
        // Null in gives null out, which the base Request treats as no form body.
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are dropped and the rest take their String.valueOf text; e.g.
            // {amount=100.5, note=null} gives {amount="100.5"}.
            if (entry.getValue() != null) {
                form.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return form;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (useCache) {
                // The text is cached before Gson parses it, so text that then fails as JSON is
                // still cached.
                ApiConfig.getResponseCache().put(getUrl(), json);
            }
            // The parsed cache headers feed Volley's own cache entry, which is separate from
            // ApiConfig's response cache.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, delivery does nothing; errors still go to the error listener.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
