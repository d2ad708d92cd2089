package com.lanrevex.finance.entity;

import com.lanrevex.finance.model.User;

/**
 * The answer of /whoami: the signed-in user.
 */
public class WhoAmI {
    private User user;

    public User getUser() {
        return user;
    }
}
