/*
 * Keeps an app-wide ordered list of live activities, which other code uses to finish groups of
 * screens or to check which kinds of screen are open. Entries are added by push and dropped by
 * remove; nothing here adds or removes them automatically. The finish methods walk the list and
 * call finish() on each entry that is not of the kept type and is not already finishing. The has
 * and isTop methods only read the list.
 */
package com.lanrevex.finance.utils;

import android.app.Activity;

import com.lanrevex.finance.activity.GestureActivity;
import com.lanrevex.finance.activity.LoginActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.SplashActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity栈，用于管理应用中的所有activity
 */
public class ActivityStack {

	/**
	 * Entries are in push order, so isTopGesture and isTopSplash treat the last element as the top
	 * screen. Pushing the same activity twice leaves two entries.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void push(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		// List.remove(Object) drops only the first matching entry.
		activities.remove(activity);
	}

	/**
	 * 关闭除主页外的所有activity
	 */
	public static void finishAllExceptMain() {
		for (Activity activity : activities) {
			if (!(activity instanceof MainActivity)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 关闭全部除 登录 页的会话
	 */
	public static void finishAllExceptLogin() {
		for (Activity activity : activities) {
			if (!(activity instanceof LoginActivity)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	public static void finishAllExceptLoginAndMain() {
		// Keeps both LoginActivity and MainActivity instances alive and finishes every other
		// activity that is not already finishing.
		for (Activity activity : activities) {
			if (!(activity instanceof LoginActivity)
					&& !(activity instanceof MainActivity)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	public static boolean hasMainActivity() {
		for (Activity activity : activities) {
			if (activity instanceof MainActivity)
				return true;
		}
		return false;
	}

	public static boolean hasWebBridgeActivity() {
		for (Activity activity : activities) {
			if (activity instanceof WebBridgeActivity)
				return true;
		}
		return false;
	}

	public static boolean hasLoginActivity() {
		for (Activity activity : activities) {
			if (activity instanceof LoginActivity)
				return true;
		}
		return false;
	}

	/**
	 * Uses the same filter as finishAllExceptMain.
	 */
	public static void finishAllExceptMainActivities() {
		for (Activity activity : activities) {
			if (!(activity instanceof MainActivity)) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	public static boolean isTopGesture() {
		// Needs a non-empty list: with no activities, size()-1 is -1 and get throws
		// IndexOutOfBoundsException.
		return activities.get(activities.size() - 1) instanceof GestureActivity;
	}

	public static boolean isTopSplash() {
		return activities.get(activities.size() - 1) instanceof SplashActivity;
	}
}
