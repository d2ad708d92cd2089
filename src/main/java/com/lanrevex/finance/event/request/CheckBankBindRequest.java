/*
 * Requests "/user/{userId}/fundaccounts", the same path BankCardRequest and FundAccountRequest
 * build; only the result class is chosen by the caller.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class CheckBankBindRequest extends ApiRequest {

    public CheckBankBindRequest(String userId, Class<?> returnCls) {
        super(String.format("/user/%1$s/fundaccounts", userId), returnCls);
    }

}
