/*
 * Requests the current user's resource at the fixed /user/MYSELF/payment path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class PaymentAccountRequest extends ApiRequest {

    public PaymentAccountRequest(Class<?> responseType) {
        super("/user/MYSELF/payment", responseType);
    }
}
