package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

/**
 * The answer of asking for a recharge SMS code: the order the code belongs to.
 */
public class RechargeSmsResponse extends ApiResponse {
    private BindCardSmsResponse.SmsOrder data;

    public BindCardSmsResponse.SmsOrder getData() {
        return data;
    }
}
