/*
 * Builds "/loan/{loanId}" with no params, the base path that LoanDetailRequest and LoanUserRequest
 * extend.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class LoanRequest extends ApiRequest {

    public LoanRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/loan/%1$s", loanId), returnedCls);
    }

}
