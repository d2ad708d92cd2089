/*
 * Keeps the logged-in user's identity and per-user account flags in UserPreferences. Every call
 * opens a new UserPreferences on the Context, and every write is committed at once. Login state
 * comes from the stored "userid": saveLoginDetails writes it together with the other login fields
 * in one commit, and isLoggedIn only checks that it is non-empty. Per-user values are keyed by
 * joining a fixed word with an id. The word comes first for name, nickname, type, source and auth
 * status, and last for the boolean flags and the access token.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserSession {
    private static UserSession instance;
    /**
     * The session keeps this Context for its lifetime; through getInstance it is the Context from
     * the first call.
     */
    private Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    public static UserSession getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    public boolean isFirstLaunch(int version) {
        UserPreferences settings = new UserPreferences(context);
        // The key includes the version, so each version reads true until markLaunched is called
        // for it. For example, after markLaunched(3), isFirstLaunch(3) is false but
        // isFirstLaunch(4) is still true.
        return settings.getBoolean("isfirstlaunch" + version, true);
    }

    public void markLaunched(int version) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putBoolean("isfirstlaunch" + version, false);
        editor.commit();
    }

    public boolean isLoggedIn() {
        // Only the stored user id is checked, not the isLogin flag, so a save with login=false and
        // a non-empty userId still reads as logged in.
        return !TextUtils.isEmpty(getUserId());
    }

    public void saveLogin(boolean login, String userName, String userId, String mobile) {
        // groupId defaults to an empty string.
        saveLogin(login, userName, userId, mobile, "");
    }

    public void saveLogin(boolean login, String userName, String userId, String mobile, String groupId) {
        // Supplies a fixed status text as authStatus, which is stored under the user's cardNum
        // key.
        saveLoginDetails(login, userName, userId, mobile, groupId, "未实名认证");
    }

    public void saveLoginDetails(boolean login, String userName, String userId, String mobile, String groupId, String authStatus) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        // All six values go into one editor and are stored together by the single commit. mobile
        // and groupId are global keys that the next login overwrites. username and cardNum are
        // keyed by userId, so another user's login leaves them in place.
        editor.putBoolean("isLogin", login);
        editor.putString("userid", userId);
        editor.putString("username" + userId, userName);
        editor.putString("mobile", mobile);
        editor.putString("groupId", groupId);
        editor.putString("cardNum" + userId, authStatus);
        editor.commit();
    }

    public String getUsername(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("username" + num, "");
    }

    public void setNickname(String name, String num) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putString("nickname" + num, name);
        editor.commit();
    }

    public String getNickname(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("nickname" + num, "");
    }

    public void setSource(String source, String num) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putString("Source" + num, source);
        editor.commit();
    }

    public boolean isNonEastSource(String num) {
        UserPreferences settings = new UserPreferences(context);
        String source = settings.getString("Source" + num, "");
        // A missing source reads as empty, which counts as non-EAST; only "EAST" and "EAST_H5"
        // return false.
        return !source.equals("EAST") && !source.equals("EAST_H5");
    }

    public String getMobile() {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("mobile", "");
    }

    public String getUserId() {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("userid", "");
    }

    public void setAccountOpened(String num, boolean open) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        // In these flag keys the id comes first, so id "42" gives the key "42kaihu".
        editor.putBoolean(num + "kaihu", open);
        editor.commit();
    }

    public void setCardBound(String num, boolean bound) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putBoolean(num + "card", bound);
        editor.commit();
    }

    public boolean isCardBound(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getBoolean(num + "card", false);
    }

    public void setPayPasswordSet(String num, boolean set) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putBoolean(num + "paypwd", set);
        editor.commit();
    }

    public boolean isPayPasswordSet(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getBoolean(num + "paypwd", false);
    }

    public void setType(String type, String num) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putString("type" + num, type);
        editor.commit();
    }

    public String getType(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("type" + num, "");
    }

    public void setVip(String num, boolean vip) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putBoolean(num + "VIP", vip);
        editor.commit();
    }

    public boolean isVip(String num) {
        UserPreferences settings = new UserPreferences(context);
        return settings.getBoolean(num + "VIP", false);
    }

    public void setReceivePush(String num, boolean receive) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putBoolean(num + "ReceivePush", receive);
        editor.commit();
    }

    public boolean isReceivePush(String num) {
        UserPreferences settings = new UserPreferences(context);
        // Push reads as on when it was never set, unlike the other flags here, which default to
        // false.
        return settings.getBoolean(num + "ReceivePush", true);
    }

    public void setAccessToken(String num, String token) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        editor.putString(num + "access_token", token);
        editor.commit();
    }

    public String getAccessToken(String num) {
        UserPreferences settings = new UserPreferences(context);
        // An empty string means no token is saved for this id.
        return settings.getString(num + "access_token", "");
    }

    /**
     * The invitation code that share links carry as refm, kept for the current userid.
     */
    public void setReferralCode(String code) {
        UserPreferences settings = new UserPreferences(context);
        SharedPreferences.Editor editor = settings.getEditor();
        // The key uses whatever userid is stored at the time of the call, so after a user switch
        // getReferralCode reads the new user's code.
        editor.putString("referralCode" + getUserId(), code);
        editor.commit();
    }

    public String getReferralCode() {
        UserPreferences settings = new UserPreferences(context);
        return settings.getString("referralCode" + getUserId(), "");
    }
}
