package com.lanrevex.finance.event;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrevex.finance.config.ApiConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the platform API: a path under ApiConfig.baseUrl, the type its JSON answer is read
 * into, its parameters and its listeners. RequestDispatcher turns it into a Volley request.
 */
public class ApiRequest {
    protected String path;
    protected Class<?> responseType;
    /** A full address that takes the place of ApiConfig.baseUrl + path when set. */
    public String url;
    protected Map<String, Object> params = new LinkedHashMap<String, Object>();
    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private Response.Listener listener;
    private Response.ErrorListener errorlistener;

    public ApiRequest(String path, Class<?> responseType) {
        this.path = path;
        this.responseType = responseType;
    }

    /**
     * With fullUrl the first argument is a whole address rather than a path under baseUrl.
     */
    public ApiRequest(String server, Class<?> responseType, boolean fullUrl) {
        this(server, responseType);
        if (fullUrl) {
            url = server;
        }
    }

    /**
     * GET carries the parameters in the query string; POST sends them as the form body.
     */
    public String getUrl(int method) {
        String url = this.url != null ? this.url : ApiConfig.baseUrl + path;
        if (method != Request.Method.GET || params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            query.append(query.length() == 0 ? "" : "&").append(encode(entry.getKey()))
                    .append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public Map<String, ?> getParams() {
        return params;
    }

    public void addParams(Map<String, Object> params) {
        this.params.putAll(params);
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Response.Listener getListener() {
        return listener;
    }

    public void setListener(Response.Listener listener) {
        this.listener = listener;
    }

    public Response.ErrorListener getErrorlistener() {
        return errorlistener;
    }

    public void setErrorlistener(Response.ErrorListener errorlistener) {
        this.errorlistener = errorlistener;
    }
}
