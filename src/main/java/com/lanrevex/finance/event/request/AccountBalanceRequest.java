/*
 * Builds a request for a user's fund summary, putting the userId into the path
 * "/user/{userId}/userfund".
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class AccountBalanceRequest extends ApiRequest {

    public AccountBalanceRequest(String userId, Class<?> returnCls) {
        super(String.format("/user/%1$s/userfund", userId), returnCls);
    }

}
