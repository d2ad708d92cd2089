/*
 * Builds a payment-account request without parameters, with MYSELF fixed in the path where sibling
 * requests take a user id.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class UmpAccountRequest extends ApiRequest {

    public UmpAccountRequest(Class<?> responseClass) {
        super("/MYSELF/payment", responseClass);

    }
}
