package com.lanrevex.finance.event.response;

/**
 * The amount (yuan) already recharged today through one bank.
 */
public class RechargeLimitResponse {
    private double data;

    public double getData() {
        return data;
    }
}
