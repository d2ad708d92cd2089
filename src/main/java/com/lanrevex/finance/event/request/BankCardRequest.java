/*
 * Formats the userId into "/user/{userId}/fundaccounts", the same path that CheckBankBindRequest
 * and FundAccountRequest build.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

/**
 * 绑定银行卡列表
 */
public class BankCardRequest extends ApiRequest {

    public BankCardRequest(String userId, Class<?> returnCls) {
        super(String.format("/user/%1$s/fundaccounts", userId), returnCls);
    }

}
