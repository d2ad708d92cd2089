/*
 * Turns ApiRequest objects into Volley GsonRequest or StringRequest calls and hands them to a
 * shared HttpService queue. sendChecked first applies an optional login check. It then picks one
 * of seven send methods by a numeric type, which decides GET or POST, typed or raw string
 * response, and whether a Bearer token header is attached. Every send method sets the same retry
 * policy. When useCache is true, each send method first tries loadCachedResponse and queues the
 * network request whenever that lookup returns false.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.config.ApiConfig;
import com.lanrevex.finance.config.HttpService;
import com.lanrevex.finance.event.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {

	private static boolean cacheEnabled = false;
	/**
	 * Static, so each constructor call replaces the queue used by every dispatcher instance.
	 */
	private static HttpService requestQueue;
	/**
	 * One shared Gson instance parses cached responses for every dispatcher.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Used only to open the login screen and cancel its progress indicator when the login check
	 * fails; it may be null.
	 */
	private BaseActivity activity;

	public RequestDispatcher(HttpService httpService) {
		requestQueue = httpService;
	}

	/**
	 * Writes the global ApiConfig values first. context must be a BaseActivity or the cast throws.
	 * Returns null when httpService is null.
	 */
	public RequestDispatcher configure(HttpService httpService, String baseUrl, String clientId, String clientSecret, Context context) {
		// These app-wide values are written before the httpService check, so they change even when
		// null is returned.
		ApiConfig.baseUrl = baseUrl;
		ApiConfig.clientId = clientId;
		ApiConfig.clientSecret = clientSecret;
		// The activity is stored on this dispatcher as well as on the returned one.
		activity = (BaseActivity) context;

		if (httpService != null) {
			// The new dispatcher's constructor also replaces the static queue.
			RequestDispatcher dispatcher = new RequestDispatcher(httpService);
			dispatcher.activity = activity;
			return dispatcher;
		}

		return null;
	}

	/**
	 * @param type    1:get不带token, 2:get带token, 3:post不带token, 4:post带token
	 * @param request
	 * @param useCache
	 */
	public void send(int type, ApiRequest request, boolean useCache) {
		// Always skips the login check.
		sendChecked(type, request, useCache, false);
	}

	/**
	 * @param type 1:get不带token, 2:get带token, 3:post不带token, 4:post带token
	 * @param request
	 * @param useCache
	 * @param shouldCheckLogin 是否在进行请求之前判断登录/免登录状态，如果需要登录状态，需要传true
	 */
	public void sendChecked(int type, ApiRequest request, boolean useCache, boolean shouldCheckLogin) {
		// When not logged in, opens LoginActivity unless one is already in ActivityStack, then
		// returns without sending. The request is dropped, not held until after login.
		if (shouldCheckLogin && !BaseActivity.preferenceStorageService.isLoggedIn()) {
			if (!ActivityStack.hasLoginActivity()) {
				// Any exception while starting the activity is only printed, and the method still
				// returns.
				try {
					if (activity != null) {
						Intent intent = new Intent(activity, LoginActivity.class);
						activity.startActivity(intent);
						activity.cancelProgress();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// Types 5 to 7 return raw strings: 5 is a GET without token, 6 a GET with token, 7 a POST
		// with token. Any other type sends nothing.
		switch (type) {
		case 1:
			sendGet(request, useCache);
			break;
		case 2:
			sendGetWithAuth(request, useCache);
			break;
		case 3:
			sendPost(request, useCache);
			break;
		case 4:
			sendPostWithAuth(request, useCache);
			break;
		case 5:
			sendStringGet(request, useCache);
			break;
		case 6:
			sendStringGetWithAuth(request, useCache);
			break;
		case 7:
			sendStringPostWithAuth(request, useCache);
			break;
		default:
			break;
		}
	}

	/**
	 * send get request without access_token
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendGet(ApiRequest request, boolean useCache) {
		String url = request.getUrl(Method.GET);
		Response.Listener listener = request.getListener();
		// Headers come from the ApiRequest itself, and no token is added.
		GsonRequest req = new GsonRequest(Method.GET, url, request.getResponseType(), request.getHeaders(),
				null, listener, request.getErrorlistener(), useCache);
		// DefaultRetryPolicy(25*1000, 2, 1.0f) sets a 25 s initial timeout, up to 2 retries after
		// the first attempt, and a backoff multiplier of 1.0.
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		// 是否使用缓存
		if (!useCache||!loadCachedResponse(request.getResponseType(), url, listener))
			requestQueue.addRequest(req);
	}

	/**
	 * send get
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendGetWithAuth(ApiRequest request, boolean useCache) {
		Map<String, String> headers = new HashMap<String, String>();
		// The header map holds only Authorization, built from the access token stored for the
		// current user id. The ApiRequest's own headers are not sent.
		headers.put("Authorization", "Bearer "+ BaseActivity.preferenceStorageService.getAccessToken(BaseActivity.preferenceStorageService.getUserId()));

		String url = request.getUrl(Method.GET);
		Response.Listener listener = request.getListener();
		GsonRequest req = new GsonRequest(Method.GET, url, request.getResponseType(), headers, 
				null, listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		// Returns early only when a cached response has already been delivered to the listener.
		if (useCache && loadCachedResponse(request.getResponseType(), url, listener))
			return;

		requestQueue.addRequest(req);
	}

	/**
	 * 
	 * post data without access_token
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendPost(ApiRequest request, boolean useCache) {
		String url = request.getUrl(Method.POST);
		Response.Listener listener = request.getListener();

		// The params map is cast unchecked to Map<String, String>, and the request body is built
		// from it.
		GsonRequest req = new GsonRequest(Method.POST, url, request.getResponseType(), request.getHeaders(), 
				(Map<String, String>)request.getParams(), listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		if (!useCache||!loadCachedResponse(request.getResponseType(), url, listener))
			requestQueue.addRequest(req);
	}

	/**
	 * post data with access_token
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendPostWithAuth(ApiRequest request, boolean useCache) {
		Map<String, String> headers = new HashMap<String, String>();
		String access_token = BaseActivity.preferenceStorageService.getAccessToken(BaseActivity.preferenceStorageService.getUserId());
		headers.put("Authorization", "Bearer "+ access_token);

		String url = request.getUrl(Method.POST);
		Response.Listener listener = request.getListener();
		GsonRequest req = new GsonRequest(Method.POST, url, request.getResponseType(), headers,
				(Map<String, String>) request.getParams(), listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		if (!useCache||!loadCachedResponse(request.getResponseType(), url, listener))
			requestQueue.addRequest(req);
	}


	/**
	 * get string json data with access_token
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendStringGetWithAuth(ApiRequest request, boolean useCache) {
		String url = request.getUrl(Method.GET);
		Response.Listener listener = request.getListener();

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer "+BaseActivity.preferenceStorageService.getAccessToken(BaseActivity.preferenceStorageService.getUserId()));

		// StringRequest delivers the body to the listener as a String, so no response type is
		// passed.
		StringRequest req = new StringRequest(Method.GET, url, headers, null,
				listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		// A null response type makes loadCachedResponse hand the cached text to the listener
		// unparsed.
		if (!useCache||!loadCachedResponse(null, url, listener))
			requestQueue.addRequest(req);
	}

	/**
	 * get string json data without access_token
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendStringGet(ApiRequest request, boolean useCache) {
		String url = request.getUrl(Method.GET);
		Response.Listener listener = request.getListener();
		// This GET sets neither headers nor params.
		StringRequest req = new StringRequest(Method.GET, url, null, null, listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		if (!useCache||!loadCachedResponse(null, url, listener))
			requestQueue.addRequest(req);
	}

	/**
	 * post with access_token
	 * 
	 * @param request
	 * @param useCache whether use cache
	 */
	public void sendStringPostWithAuth(ApiRequest request, boolean useCache) {
		String url = request.getUrl(Method.POST);
		Response.Listener listener = request.getListener();

		Map<String, String> headers = new HashMap<String, String>();
		String access_token = BaseActivity.preferenceStorageService.getAccessToken(BaseActivity.preferenceStorageService.getUserId());
		headers.put("Authorization", "Bearer " + access_token);

		Map<String, String> params = new HashMap<String, String>();
		// Each param value is cast to String while it is copied. A non-String value throws
		// ClassCastException here, before anything is queued.
		for(String key : request.getParams().keySet()) {
			params.put(key, (String)request.getParams().get(key));
		}
		StringRequest req = new StringRequest(Method.POST, url, headers, params, listener, request.getErrorlistener(), useCache);
		req.setRetryPolicy(new DefaultRetryPolicy(25*1000, 2, 1.0f));

		if (!useCache||!loadCachedResponse(null, url, listener))
			requestQueue.addRequest(req);
	}

	/**
	 * 是否加载缓存
	 * 
	 * @param responseType
	 * @param url 缓存key值
	 * @param listener
	 * @return
	 */
	private boolean loadCachedResponse(Class responseType, String url, Response.Listener listener) {
		boolean result = true;
		// Invalidates Volley's own stored entry for this URL with full expiry on every call, so
		// Volley treats that entry as expired and refetches it.
		HttpService.queue.getCache().invalidate(url, true);
		// 仅在无网络时读取缓存
		if (!NetworkUtil.isNetworkAvailable(requestQueue.getContext())) {
			// The offline copy comes from ApiConfig's response cache, keyed by the full URL, and
			// is separate from Volley's cache.
			String cacheData = ApiConfig.getResponseCache().get(url);
			if (cacheData != null) {
				try {
					if (responseType != null) {
						// The listener is called synchronously on the caller's thread, before this
						// method returns.
						Object response = gson.fromJson(cacheData, responseType);
						listener.onResponse(response);
					} else {
						listener.onResponse(cacheData);
					}
					result = true;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					result = false;
				}
			} else
				result = false;
		} else
			result = false;

		// true means the listener already has a response; false means nothing was delivered,
		// either because the device is online or because no usable cache entry exists.
		return result;
	}
}
