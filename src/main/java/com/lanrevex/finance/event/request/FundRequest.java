/*
 * Requests "/user/MYSELF/userfund" with no user id argument, unlike AccountBalanceRequest, which
 * formats one in.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class FundRequest extends ApiRequest {

    public FundRequest(Class<?> returnedCls) {
        super("/user/MYSELF/userfund", returnedCls);
    }

}
