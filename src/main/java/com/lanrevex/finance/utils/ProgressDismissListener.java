/*
 * Volley success listener whose only job is to dismiss the owning BaseActivity's progress
 * indicator. The response itself is ignored, and a failed dismissal is printed and swallowed.
 */
package com.lanrevex.finance.utils;

import android.content.Context;

import com.android.volley.Response;
import com.lanrevex.finance.BaseActivity;

public class ProgressDismissListener<T> implements Response.Listener<T>{

	private BaseActivity activity;

	public ProgressDismissListener(Context context) {
		activity = (BaseActivity)context;
	}

	@Override
	public void onResponse(T response) {
		try {
			activity.cancelProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
