/*
 * Wraps one SharedPreferences file, chosen in init, behind an app-wide instance with typed getters
 * and chainable setters. getInstance returns null until init has run. Each init call replaces the
 * instance with a new one bound to the given name and mode.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharepreference工具类
 */
public class PreferenceHelper {

	private static PreferenceHelper instance;

	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public Context context;

	public static synchronized PreferenceHelper getInstance() {
		return instance;
	}

	public static void init(Context context, String name, int mode) {
		instance = new PreferenceHelper();
		instance.context = context;
		instance.preferences = instance.context.getSharedPreferences(name, mode);
		// A single editor is kept and reused by every put method.
		instance.editor = instance.preferences.edit();
	}

	private PreferenceHelper() {

	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public PreferenceHelper putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and its boolean result is ignored.
		// Returning this lets puts be chained.
		editor.commit();
		return this;
	}

	public PreferenceHelper putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
		return this;
	}

	public PreferenceHelper putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
		return this;
	}

	public PreferenceHelper putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

}
