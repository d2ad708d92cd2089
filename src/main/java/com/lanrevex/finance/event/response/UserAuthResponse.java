/*
 * Adds to ApiResponse a user id and five boolean flags, each behind a plain getter and setter that
 * store values unchanged.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

public class UserAuthResponse extends ApiResponse {
    private String userId;
    /**
     * The lower-case a in idauthenticated carries into getIdauthenticated and setIdauthenticated,
     * so name-based mapping must use that exact case.
     */
    private boolean idauthenticated;
    /**
     * All five flags default to false, so an unset flag reads the same as a false one.
     */
    private boolean mobileAuthenticated;
    private boolean emailAuthenticated;
    private boolean weiboAuthenticated;
    private boolean wechatAuthenticated;

    public String getUserId() {
        return userId;
    }

    /**
     * These boolean getters use the get prefix rather than is; JavaBeans introspection still
     * accepts get as the read method for a primitive boolean.
     */
    public boolean getIdauthenticated() {
        return idauthenticated;
    }

    public boolean getMobileAuthenticated() {
        return mobileAuthenticated;
    }

    public boolean getEmailAuthenticated() {
        return emailAuthenticated;
    }

    public boolean getWeiboAuthenticated() {
        return weiboAuthenticated;
    }

    public boolean getWechatAuthenticated() {
        return wechatAuthenticated;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdauthenticated(boolean idauthenticated) {
        this.idauthenticated = idauthenticated;
    }

    public void setMobileAuthenticated(boolean mobileAuthenticated) {
        this.mobileAuthenticated = mobileAuthenticated;
    }

    public void setEmailAuthenticated(boolean emailAuthenticated) {
        this.emailAuthenticated = emailAuthenticated;
    }

    public void setWeiboAuthenticated(boolean weiboAuthenticated) {
        this.weiboAuthenticated = weiboAuthenticated;
    }

    public void setWechatAuthenticated(boolean wechatAuthenticated) {
        this.wechatAuthenticated = wechatAuthenticated;
    }
}
