/*
 * Formats loanId into "/loan/{loanId}/invests" with no params; the caller supplies the result
 * class.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 投资记录
 */
public class LoanInvestsRequest extends ApiRequest {

    public LoanInvestsRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/loan/%1$s/invests", loanId), returnedCls);
    }

}
