package com.lanrevex.finance.model;

import java.io.Serializable;

/**
 * One repayment of an investment: the amount (yuan) and the day it is due, as yyyy-MM-dd.
 */
public class Repayment implements Serializable {
    private double amount;
    private String dueDate;

    public double getAmount() {
        return amount;
    }

    public String getDueDate() {
        return dueDate;
    }
}
