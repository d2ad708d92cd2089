/*
 * Reads and writes boolean flags in the private SharedPreferences file named by prefsFileName,
 * committing each write synchronously.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper2 {
	public static String prefsFileName = "RMXJR";
	public static String hideNumberKey = "hide_number";
	public static String fontSizeKey = "FONT_SZIE";
	public static   String nightModeKey = "NIGHT_MODE";

	public static boolean writeBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		// commit() writes synchronously and returns false if the write fails, so callers can check
		// the result.
		return editor.commit();
	}

	public static boolean readBoolean(Context context, String key) {
		// A key that was never written reads as false.
		return readBoolean(context, key, false);
	}

	public static boolean readBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}
}
