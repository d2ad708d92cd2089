package com.lanrevex.finance.event.response;

import com.lanrevex.finance.model.User;

/**
 * The answer of /user/{id}/userinfo: the user's profile.
 */
public class UserInfoResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
