package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.model.User;

/**
 * The answer of a sign-in: the access token and the signed-in user.
 */
public class LoginResponse extends ApiResponse {
    private String access_token;
    private User user;

    public String getAccess_token() {
        return access_token;
    }

    public User getUser() {
        return user;
    }
}
