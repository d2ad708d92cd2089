package com.lanrevex.finance.entity;

/**
 * A bank the user may bind a card of: its code, name, number and quotas (in ten thousands).
 */
public class Bank {
    private String bankCode;
    private String bankName;
    private String bankNumber;
    private double singleQuota;
    private double everydayQuota;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public double getSingleQuota() {
        return singleQuota;
    }

    public double getEverydayQuota() {
        return everydayQuota;
    }
}
