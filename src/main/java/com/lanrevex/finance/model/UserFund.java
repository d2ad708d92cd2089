package com.lanrevex.finance.model;

import java.io.Serializable;

/**
 * A user's fund account (/user/{id}/userfund): available, frozen and due-in amounts and the
 * outstanding principal and interest of investments.
 */
public class UserFund implements Serializable {
    private double availableAmount;
    private double frozenAmount;
    private double dueInAmount;
    private double outstandingPrincipal;
    private double outstandingInterest;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getFrozenAmount() {
        return frozenAmount;
    }

    public double getDueInAmount() {
        return dueInAmount;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public double getOutstandingInterest() {
        return outstandingInterest;
    }
}
