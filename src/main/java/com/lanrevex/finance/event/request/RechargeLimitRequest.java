/*
 * Fetches today's limit for one bank, with bankId formatted into the getTodayLimit path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class RechargeLimitRequest extends ApiRequest {
    public RechargeLimitRequest(String bankId, Class<?> responseType) {
        super(String.format("/fund/getTodayLimit/%1$s", bankId), responseType);
    }
}
