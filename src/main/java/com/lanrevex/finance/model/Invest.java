package com.lanrevex.finance.model;

import java.io.Serializable;

/**
 * One investment: its amount (yuan), when it was made (epoch milliseconds) and the investor's
 * login name.
 */
public class Invest implements Serializable {
    public double amount;
    public long submitTime;
    private String userLoginName;

    public double getAmount() {
        return amount;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public String getUserLoginName() {
        return userLoginName;
    }
}
