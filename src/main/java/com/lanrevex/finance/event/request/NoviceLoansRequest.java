/*
 * Fetches the loans served at getNewbeeLoansWithPage, sending no paging or filter parameters.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class NoviceLoansRequest extends ApiRequest {

    public NoviceLoansRequest(Class<?> responseType) {
        super("/loans/getNewbeeLoansWithPage", responseType);
    }
}
