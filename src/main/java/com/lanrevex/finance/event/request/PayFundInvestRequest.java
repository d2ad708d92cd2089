/*
 * Builds its path by using router as a format pattern that is filled in with uid.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class PayFundInvestRequest extends ApiRequest{
    public PayFundInvestRequest(String router,String uid,Class<?> responseType) {
        super(String.format(router,uid), responseType);
    }
}
