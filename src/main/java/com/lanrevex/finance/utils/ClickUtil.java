/*
 * Debounces clicks with one static timestamp that every caller in the process shares.
 */
package com.lanrevex.finance.utils;

public class ClickUtil {

	private static long lastClickTime;

	/**
	 * 在给定的毫秒间隔内算快速点击
	 */
	public static boolean isRapidClick(int defaultRapidInterval) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < defaultRapidInterval) {
			return true;
		}
		// Only non-rapid clicks update the timestamp, so a burst is measured from its first click.
		lastClickTime = time;
		return false;
	}

}
