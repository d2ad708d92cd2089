package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

/**
 * The answer of asking for a card-binding SMS code: the order the code belongs to.
 */
public class BindCardSmsResponse extends ApiResponse {
    private SmsOrder bindCardSms;

    public SmsOrder getBindCardSms() {
        return bindCardSms;
    }

    /**
     * The order an SMS code was sent for; the confirming request sends its id back.
     */
    public static class SmsOrder {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
