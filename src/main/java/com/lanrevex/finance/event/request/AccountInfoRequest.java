/*
 * Builds a request for one account's data, with the userId formatted into the "/app/account/"
 * path.
 */
package com.lanrevex.finance.event.request;

import com.lanrevex.finance.event.ApiRequest;

public class AccountInfoRequest extends ApiRequest {

    public AccountInfoRequest(String userId, Class<?> returnCls) {
        super(String.format("/app/account/%1$s", userId), returnCls);
    }

}
