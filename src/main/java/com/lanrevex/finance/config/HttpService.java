/*
 * Creates one RequestQueue for the process the first time it is used, always from the application
 * context so no activity is held. addRequest puts requests on that queue.
 */
package com.lanrevex.finance.config;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, made on first use from the application context.
 */
public class HttpService {
    /**
     * Static and set only in the constructor, so it is null until getInstance has run once.
     */
    public static RequestQueue queue;
    private static HttpService instance;
    private final Context context;

    private HttpService(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    public static synchronized HttpService getInstance(Context context) {
        if (instance == null) {
            instance = new HttpService(context.getApplicationContext());
        }
        return instance;
    }

    public void addRequest(Request<?> request) {
        queue.add(request);
    }

    public Context getContext() {
        return context;
    }
}
