package com.lanrevex.finance.model;

/**
 * The data of a successful registration: the new user.
 */
public class Regist {
    private User user;

    public User getUser() {
        return user;
    }
}
