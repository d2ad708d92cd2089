/*
 * Builds the loans home summary request. It takes no arguments and always expects a
 * SummaryResponse.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.response.SummaryResponse;

public class SummaryRequest extends ApiRequest {

    public SummaryRequest() {
        super("/loans/home/summary", SummaryResponse.class);
    }
}
