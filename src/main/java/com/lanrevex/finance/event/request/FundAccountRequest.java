/*
 * Builds the "/user/{userId}/fundaccounts" request, which has the same path as BankCardRequest and
 * CheckBankBindRequest.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class FundAccountRequest extends ApiRequest {

    public FundAccountRequest(String userId, Class<?> returnCls) {
        super(String.format("/user/%1$s/fundaccounts", userId), returnCls);
    }

}
