/*
 * Names the preference keys for display settings and for per-user gesture-lock state, and reads
 * and writes them through the PreferenceHelper singleton. Per-user keys are a fixed prefix with
 * the user id appended, which keeps each user's password, flags and error counters apart; for
 * example, user "42" keeps its password under "GESTURE_PWD_42". Each getter supplies the default
 * returned when a key was never written. clearGesture resets one user's gesture entries together,
 * and getInstance lazily creates the shared instance, which holds no state of its own.
 */
package com.lanrevex.finance.utils;

public class SecurityPrefs {
    public static String fontSizeKey = "FONT_SZIE";
    public static   String nightModeKey = "NIGHT_MODE";
    public static   String readStoragePermissionKey = "PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE";
    public static   String gesturePwdPrefix = "GESTURE_PWD_";
    public static   String userIdKey = "userid";
    public static   String gestureSetPrefix = "IS_SET_GESTURE_";
    public static   String stealthModePrefix = "IN_STEALTH_MODE_";
    public static   String backgroundTimePrefix = "BACKGROUND_TIME_";
    public static   String loginSuccessTimeKey = "LOGIN_SUCCESS_TIME";
    public static   String gestureErrorTimesPrefix = "GESTURE_ERROR_TIMES_";
    public static   String gestureErrorTimePrefix = "GESTURE_ERROR_TIME_";
    public static   String userListPrefix = "USER_LIST_";

    private volatile static SecurityPrefs instance;

    public static SecurityPrefs getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // The local variable shadows the static field, so the next line assigns the field
            // explicitly.
            SecurityPrefs instance = new SecurityPrefs();
            SecurityPrefs.instance = instance;
            return instance;
        }
    }

    public void setFontSize(int value) {
        PreferenceHelper.getInstance().putInt(fontSizeKey, value);
    }

    public int getFontSize() {
        // The font size reads as 17 when none was stored.
        return PreferenceHelper.getInstance().getInt(fontSizeKey, 17);
    }
    public void setNightMode(boolean isOn) {
        PreferenceHelper.getInstance().putBoolean(nightModeKey, isOn);
    }

    public boolean isNightMode() {
        return PreferenceHelper.getInstance().getBoolean(nightModeKey, false);
    }
    public void setReadStorageGranted(boolean isOn) {
        PreferenceHelper.getInstance().putBoolean(readStoragePermissionKey, isOn);
    }

    public boolean isReadStorageGranted() {
        return PreferenceHelper.getInstance().getBoolean(readStoragePermissionKey, false);
    }

    public void setGesturePassword(String gesture,String userId) {
        PreferenceHelper.getInstance().putString(gesturePwdPrefix+ userId, gesture);
    }

    public String getGesturePassword(String userId) {
        // An empty string means no gesture password is stored for this user.
        return PreferenceHelper.getInstance().getString(gesturePwdPrefix+ userId, "");
    }

    public void setGestureSet(boolean isSet,String userId) {
        PreferenceHelper.getInstance().putBoolean(gestureSetPrefix+ userId, isSet);
    }

    public boolean isGestureSet(String userId) {
        return PreferenceHelper.getInstance().getBoolean(gestureSetPrefix+ userId, false);
    }

    public void setStealthMode(boolean isStealth,String userId) {
        PreferenceHelper.getInstance().putBoolean(stealthModePrefix+ userId, isStealth);
    }

    public boolean isStealthMode(String userId) {
        return PreferenceHelper.getInstance().getBoolean(stealthModePrefix+ userId, false);
    }

    public void setBackgroundTime(String userId,long time) {
        PreferenceHelper.getInstance().putLong(backgroundTimePrefix+ userId, time);
    }

    public long getBackgroundTime(String userId) {
        // With no stored value this returns the current time, so a caller computing now minus this
        // value gets about 0 ms instead of a span counted from the epoch.
        return PreferenceHelper.getInstance().getLong(backgroundTimePrefix+ userId, System.currentTimeMillis());
    }

    public void setLoginSuccessTime(String userId,long time) {
        // This key has no trailing underscore, so user "42" is stored under
        // "LOGIN_SUCCESS_TIME42".
        PreferenceHelper.getInstance().putLong(loginSuccessTimeKey+ userId, time);
    }

    public long getLoginSuccessTime(String userId) {
        // -1 means no successful login time was recorded.
        return PreferenceHelper.getInstance().getLong(loginSuccessTimeKey+ userId, -1);
    }

    public void setGestureErrorTimes(String userId,int times) {
        PreferenceHelper.getInstance().putInt(gestureErrorTimesPrefix+ userId, times);
    }

    public int getGestureErrorTimes(String userId) {
        return PreferenceHelper.getInstance().getInt(gestureErrorTimesPrefix+ userId, 0);
    }

    public void setGestureErrorTime(String userId,long time) {
        PreferenceHelper.getInstance().putLong(gestureErrorTimePrefix+ userId, time);
    }

    public long getGestureErrorTime(String userId) {
        // -1 means no gesture error time was recorded, the same value clearGesture writes.
        return PreferenceHelper.getInstance().getLong(gestureErrorTimePrefix+ userId, -1);
    }

    public void clearGesture(String userId){
        // Restores each gesture entry to its getter's default (false, false, empty, 0, -1), so
        // afterwards the reads match a user who never set a gesture; the background and login
        // times are left unchanged.
        PreferenceHelper.getInstance().putBoolean(gestureSetPrefix+ userId, false);
        PreferenceHelper.getInstance().putBoolean(stealthModePrefix+ userId, false);
        PreferenceHelper.getInstance().putString(gesturePwdPrefix+ userId, "");
        PreferenceHelper.getInstance().putInt(gestureErrorTimesPrefix+ userId, 0);
        PreferenceHelper.getInstance().putLong(gestureErrorTimePrefix+ userId, -1);
    }

    public void saveUser(String userId){
        // Each user gets its own key holding its own id. getUserList(id) therefore returns that id
        // if it was saved and an empty string otherwise; it does not enumerate users.
        PreferenceHelper.getInstance().putString(userListPrefix+ userId, userId);
    }
    public String getUserList(String userId){
        return PreferenceHelper.getInstance().getString(userListPrefix+ userId, "");
    }

}
