/*
 * Builds the request for a loan's corporation data by formatting loanId into
 * "/loan/getCorporation/".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CorporationRequest extends ApiRequest {

    public CorporationRequest(String loanId, Class<?> returnedCls) {
        super(String.format("/loan/getCorporation/%1$s", loanId), returnedCls);
    }

}
