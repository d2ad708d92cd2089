package com.lanrevex.finance.model;

/**
 * A payfund product: a loan product with a repay method, value and due dates, an opening time
 * (epoch milliseconds) and a timeout in hours.
 */
public class Payfund extends Loan {
    private String method;
    private long valueDate;
    private long dueDate;
    private long timeOpen;
    private int timeout;

    public String getMethod() {
        return method;
    }

    public long getValueDate() {
        return valueDate;
    }

    public long getDueDate() {
        return dueDate;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public int getTimeout() {
        return timeout;
    }
}
