/*
 * Formats loanId into "/loan/{loanId}/user"; no params are sent and the caller picks the result
 * class.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 借款企业信息
 */
public class LoanUserRequest extends ApiRequest {

    public LoanUserRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/loan/%1$s/user", loanId), returnedCls);
    }

}
