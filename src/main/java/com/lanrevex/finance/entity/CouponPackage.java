package com.lanrevex.finance.entity;

import java.io.Serializable;

/**
 * The kind of a coupon: its type (REBATE, INTEREST or PRINCIPAL), names, face value text and the
 * least amount (yuan) an investment must have to use it.
 */
public class CouponPackage implements Serializable {
    private String type;
    private String displayName;
    private String description;
    private String friendlyParValue;
    private double minimumInvest;

    public String getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getFriendlyParValue() {
        return friendlyParValue;
    }

    public double getMinimumInvest() {
        return minimumInvest;
    }
}
