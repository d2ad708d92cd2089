package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private preferences file that holds the signed-in user's session for UserSession.
 */
public class UserPreferences {
    private static final String FILE_NAME = "user_session";

    private SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * A new editor on each call; the caller commits it.
     */
    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }
}
